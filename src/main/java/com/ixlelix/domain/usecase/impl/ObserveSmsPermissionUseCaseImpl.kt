/*
 * Wraps the repository's verification-email call, which takes the enabled flag, in a flow of
 * results. Each upstream value becomes the success model, and an upstream exception becomes a
 * single error model. The outer flow builder re-emits whatever the inner chain produces.
 */
package com.ixlelix.domain.usecase.impl

import com.ixlelix.repository.RetryableRepositoryException
import com.ixlelix.repository.UserRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import com.ixlelix.domain.usecase.impl.ObserveSmsPermissionUseCase
import app.account.state.SendVerificationEmailResult
import app.account.state.SendVerificationEmailResult.SendVerificationEmailErrorModel
import app.account.state.SendVerificationEmailResult.SendVerificationEmailSuccessModel

internal class ObserveSmsPermissionUseCaseImpl(
    private val repository: UserRepository,
) : ObserveSmsPermissionUseCase {

    override fun observeSmsPermission(enabled: Boolean): Flow<SendVerificationEmailResult> = flow {
        repository.sendVerificationEmail(enabled)
            // Every signal from the repository is reported as a success.
            .map {
                SendVerificationEmailSuccessModel
            }
            .catch {
                this@flow.emit(
                    SendVerificationEmailErrorModel(
                        (it as? RetryableRepositoryException)?.isRetryable ?: false,
                        it.message,
                    )
                )
            }.collect { value ->
                emit(value)
            }
    }
}
