/*
 * Handles the email-verification screen. interpret turns each action into an EmailSendState
 * dispatched through stateRelay, together with preference writes and analytics calls. A
 * ScreenEmptyAction triggers loadVerificationStatus, which loads the current user by id through an
 * RxJava subscription held in loadDisposables. Its success and error callbacks choose the
 * dismissed or failed state. The field-injected members must be set before interpret runs, and the
 * subscription is cleared in onCleared.
 */
package com.ixlelix.android.viewmodel

import app.actions.BooleanFlag
import app.actions.OpenMapAction
import app.actions.ReservationIdRequest
import app.actions.ScreenEmptyAction
import app.actions.SkipAction
import app.analytics.EventTracker
import app.state.EmailSendState
import com.ixlelix.android.utility.AppPreferences
import com.ixlelix.repository.SessionManager
import com.ixlelix.repository.UserRepository
import mvi.Action2
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import javax.inject.Inject
import retrofit2.Response

class VerifyEmailViewModel @Inject constructor(
    private val userRepository: UserRepository,
) : BaseMviViewModel() {
    /**
     * These are field-injected, not constructor-injected, so reading one before injection has
     * happened throws UninitializedPropertyAccessException.
     */
    @Inject lateinit var userPreferences: AppPreferences
    @Inject lateinit var ixleLixAnalytics: EventTracker
    @Inject lateinit var appRepository: SessionManager

    /**
     * Holds the user-load subscriptions so onCleared can dispose them; each call to
     * loadVerificationStatus adds one more.
     */
    private val loadDisposables = CompositeDisposable()

    fun loadVerificationStatus() {
        val user = userRepository.getCurrentUser()

        // The first Consumer receives the Response and the second receives any error, so every
        // load ends in exactly one of the two handlers.
        loadDisposables.add(userRepository.getUserById(user.userId).subscribe(
            Consumer { onUserLoaded(it) },
            Consumer { onLoadError(it) }
        ))
    }

    override fun interpret(action: Action2) {
        when (action) {
            is BooleanFlag -> {
                // Records that verification was postponed, and a retry state is dispatched after
                // it.
                userPreferences.verifyLaterClicked = true
                ListenerHelper.dispatch(EmailSendState.EmailRetryState, stateRelay)
                ixleLixAnalytics.trackVerifyLaterTapped(action.isEnabled)
            }
            is ReservationIdRequest -> ListenerHelper.dispatch(EmailSendState.EmailSendingState, stateRelay)
            is ScreenEmptyAction -> loadVerificationStatus()
            is SkipAction -> {
                // Resets the flag that BooleanFlag sets, and tracks terms acceptance rather than a
                // verify-later tap.
                userPreferences.verifyLaterClicked = false
                ixleLixAnalytics.trackTermsAccepted()
            }
            is OpenMapAction -> ListenerHelper.dispatch(EmailSendState.EmailSentState, stateRelay)
        }
    }

    private fun onUserLoaded(response: Response<*>) {
        // A successful user load counts as a successful send and closes the verification screen;
        // otherwise the failure carries the response's message() as its message.
        if (response.isSuccessful) {
            ListenerHelper.dispatch(EmailSendState.EmailDismissedState, stateRelay)
            ixleLixAnalytics.trackScreenDismissed(EventTracker.ScreenName.EMAIL_VERIFICATION)
        } else {
            ListenerHelper.dispatch(EmailSendState.SendEmailFailedState(response.message()), stateRelay)
        }
    }

    private fun onLoadError(e: Throwable) {
        // e.message can be null, so the failed state may carry no message.
        ListenerHelper.dispatch(EmailSendState.SendEmailFailedState(e.message), stateRelay)
    }

    override fun onCleared() {
        // Clearing before super.onCleared disposes pending user loads, so they cannot dispatch
        // states after the view model is cleared.
        loadDisposables.clear()
        super.onCleared()
    }
}
