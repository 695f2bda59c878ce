package com.ixlelix.android.viewmodel

import app.actions.RefreshAction
import app.actions.RetryLoadAction
import app.state.EmailSendState2
import com.ixlelix.repository.UserRepository
import mvi.Action2 as MviAction
import retrofit2.Response

class UserProfileViewModel(private val userRepository: UserRepository) : BaseMviViewModel() {
    
    override fun interpret(action: MviAction) {
        when (action) {
            is RetryLoadAction -> {
                stateRelay.dispatch2(EmailSendState2.EmailSentState)
            }
            is RefreshAction -> {
                loadUser()
            }
        }
    }

    private fun loadUser() {
        val currentUser = userRepository.getCurrentUser()
        
        // The sending state is published before the request starts, so the view sees it before
        // either result handler runs.
        stateRelay.dispatch2(EmailSendState2.EmailSendingState)
        
        // First callback receives the response, second receives the error thrown by the request.
        userRepository.getUserById(currentUser.userId).r(
            { response -> handleUserResult(response) },
            { error -> handleUserError(error) }
        )
    }

    private fun handleUserResult(response: Response<*>) {
        // When response.isSuccessful is false, the failure state carries response.message().
        if (response.isSuccessful) {

            stateRelay.dispatch2(EmailSendState2.EmailIdleState)
        } else {
            stateRelay.dispatch2(EmailSendState2.EmailSendFailedState(response.message()))
        }
    }

    private fun handleUserError(throwable: Throwable) {
        stateRelay.dispatch2(
            EmailSendState2.EmailSendFailedState(throwable.message) // Send exception message directly
        )
    }
}
