/*
 * Presents an email update as a stream of success or failure results instead of values or
 * exceptions.
 */
package com.ixlelix.domain.usecase.impl

import app.account.state.OperationResult
import usecase.UpdateEmailUseCase
import com.ixlelix.repository.UserRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

class UpdateEmailUseCaseImpl(
    private val userRepository: UserRepository
) : UpdateEmailUseCase {

    override fun updateEmail(
        userId: Long,
        email: String
    ): Flow<OperationResult> {
        // Each repository emission becomes Success whatever it holds. An exception from upstream
        // or from the mapping becomes one Failure with its message, which may be null, and then
        // completes the flow.
        return userRepository
            .observeBusinessProfile(userId, email)
            .map<_, OperationResult> { OperationResult.Success }
            .catch { emit(OperationResult.Failure(it.message)) }
    }
}
