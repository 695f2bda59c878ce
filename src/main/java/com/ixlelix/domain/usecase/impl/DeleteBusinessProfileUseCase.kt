/*
 * Deletes a business profile remotely and reports the outcome as a one-shot flow. On success it
 * clears local business profiles, and any exception becomes Failure carrying its message.
 */
package com.ixlelix.domain.usecase.impl

import com.ixlelix.repository.UserRepository
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach
import usecase.DeleteBusinessProfileAction
import app.account.state.ChangeResult
import javax.inject.Inject

class DeleteBusinessProfileUseCase @Inject constructor(
    private val userRepository: UserRepository
) : DeleteBusinessProfileAction {

    override operator fun invoke(id: Long) = flow {
        userRepository.deleteUserRemote(id)
        // The cast widens the flow's type so that catch can emit Failure into the same flow.
        emit(ChangeResult.Success as ChangeResult)
    }
        .onEach { userRepository.removeBusinessProfiles() }
        .catch { emit(ChangeResult.Failure(it.message)) }
}
