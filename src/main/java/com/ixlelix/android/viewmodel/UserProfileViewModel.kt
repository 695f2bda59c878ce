/*
 * Loads the current user on refresh and reports progress as EmailSendState2 values written to
 * stateRelay through EmailSendState2ListenerHelper. A refresh first announces the sending state,
 * then subscribes to the repository request and turns the outcome into the idle or failed state.
 * The subscription is kept in pendingRequests until the view model is cleared.
 */
package com.ixlelix.android.viewmodel

import app.actions.RefreshAction
import app.actions.RetryLoadAction
import app.state.EmailSendState2
import com.ixlelix.repository.UserRepository
import io.reactivex.disposables.CompositeDisposable
import mvi.Action2 as MviAction
import retrofit2.Response
import javax.inject.Inject

class UserProfileViewModel @Inject constructor(private val userRepository: UserRepository) : BaseMviViewModel() {

    /**
     * clear disposes every held subscription but leaves the container usable for later additions,
     * unlike dispose.
     */
    private val pendingRequests = CompositeDisposable()
    
    override fun interpret(action: MviAction) {
        when (action) {
            is RetryLoadAction -> {
                // Sets the sent state directly, without any request.
                EmailSendState2ListenerHelper.dispatch(EmailSendState2.EmailSentState, stateRelay)
            }
            is RefreshAction -> {
                loadUser()
            }
        }
    }

    private fun loadUser() {
        val currentUser = userRepository.getCurrentUser()
        
        // Dispatched before subscribing, so the sending state is in place even if the request
        // answers at once.
        EmailSendState2ListenerHelper.dispatch(EmailSendState2.EmailSendingState, stateRelay)
        
        pendingRequests.add(userRepository.getUserById(currentUser.userId).subscribe(
            { response -> handleUserResult(response) },
            { error -> handleUserError(error) }
        ))
    }

    /**
     * Clearing before super stops pending callbacks from dispatching to stateRelay after the view
     * model is cleared.
     */
    override fun onCleared() {
        pendingRequests.clear()
        super.onCleared()
    }

    private fun handleUserResult(response: Response<*>) {
        // When response.isSuccessful is false, the failure state carries response.message().
        if (response.isSuccessful) {

            // Any 2xx status counts as success and only moves to idle; the response body is not
            // read.
            EmailSendState2ListenerHelper.dispatch(EmailSendState2.EmailIdleState, stateRelay)
        } else {
            EmailSendState2ListenerHelper.dispatch(EmailSendState2.SendEmailFailedState(response.message()), stateRelay)
        }
    }

    private fun handleUserError(throwable: Throwable) {
        // throwable.message may be null, so the failed state can carry no text.
        EmailSendState2ListenerHelper.dispatch(EmailSendState2.SendEmailFailedState(throwable.message), stateRelay) // Send exception message directly
    }
}
