/*
 * Runs the email one-time-code sign-in screen: it sends the code, counts down before a resend is
 * allowed, and checks the entered code. Every step except the first load reads the latest emitted
 * CodeSignInState, copies it with a change and sends it back. The first load must therefore come
 * before the others, since it is what puts the user's email into the state. Work runs in
 * viewModelScope coroutines, and a correct code leads to navigation to the home screen.
 */
package com.ixlelix.android.viewmodel

import androidx.lifecycle.viewModelScope
import app.actions.AccountAction2
import app.analytics.EventTracker
import mvi.Action2
import app.checkout.event.NavigationEvent2
import app.res2.ResourceIds2
import app.state.CodeSignInState
import com.ixlelix.android.utility.AppPreferences
import com.ixlelix.android.utility.DateFormatter
import com.ixlelix.repository.AuthRepository
import com.ixlelix.repository.UserRepository
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import javax.inject.Inject

class VerifyAccountViewModel @Inject constructor(
    private val repository: AuthRepository,
    private val userRepository: UserRepository,
    private val ixleLixAnalytics: EventTracker
) : BaseViewModel3() {

    @Inject lateinit var userPreferences: AppPreferences

    /**
     * Used only on the first load to seed the email. Later changes are read back from the state
     * stream, not from this field.
     */
    private var state: CodeSignInState = CodeSignInState()

    companion object {
        private const val REQUEST_CODE_TIMER_IN_SECONDS = 10
    }

    private fun formatTimeLabel(secondsRemaining: Int): String {
        return "0:${DateFormatter.getTwoDigitFormatter().formatTwoDigits(secondsRemaining)}"
    }

    private fun showError(code: String) {
        // Despite the name, this only stores the typed code and clears any shown error message.
        val currentState = getStateFlowable().blockingLatest().first() as CodeSignInState
        sendState(
            currentState.copy(
                errorMessageResId = null,
                enteredCode = code
            )
        )
    }

    /**
     * The button is disabled and the timer reset before the request starts, so repeated taps
     * cannot start a second request. Both the screen load and the dismiss action use this path;
     * only the analytics flag differs.
     */
    private fun requestVerificationCode(isResendFlow: Boolean) {
        val currentState = getStateFlowable().blockingLatest().first() as CodeSignInState
        //Reset the resend button and timer
        sendState(
            currentState.copy(
                isResendButtonEnabled = false,
                timerSecondsLeft = REQUEST_CODE_TIMER_IN_SECONDS.toString()
            )
        )

        viewModelScope.launch {
            try {
                repository.sendEmailCode(currentState.userEmail)

                // runCountdown starts its own coroutine and returns at once, so the analytics call
                // below runs without waiting for the timer.
                runCountdown()

                EventTracker.LoginCodeType.OTP?.let {
                    ixleLixAnalytics.trackLoginCodeSent(
                        currentState.userEmail,
                        it,
                        isResendFlow
                    )
                }
            } catch (error: Exception) {
                //enable the button since the OTP request failed
                sendState(
                    currentState.copy(
                        isResendButtonEnabled = true
                    )
                )
            }
        }
    }

    private fun verifyAccount() {
        viewModelScope.launch {
            val currentState = getStateFlowable().blockingLatest().first() as CodeSignInState
            sendState(
                currentState.copy(
                    isLoading = true,
                )
            )

            val result = repository.verifyEmailCode(
                currentState.userEmail,
                currentState.enteredCode
            )

            // A false result keeps the user on the screen and shows the error template. An
            // exception from the repository calls is not caught here, so the loading reset below
            // would then be skipped.
            if (result) {
                val userEntity = userRepository.getCurrentUser()
                ixleLixAnalytics.trackSignInResult(
                    userEntity.userId.toString(),
                    userPreferences.isNotificationsEnabled,
                    currentState.userEmail,
                    !userEntity.isEmailVerificationRequired,
                    null,
                    true
                )
                sendEvent(NavigationEvent2.NavigateToHomeScreen.INSTANCE)
            } else {
                sendState(
                    currentState.copy(
                        errorMessageResId = ResourceIds2.error_message_template
                    )
                )
            }

            // The state is read again so that the error message set just above is kept when
            // loading is turned off.
            val latestState = getStateFlowable().blockingLatest().first() as CodeSignInState
            sendState(latestState.copy(isLoading = false))
        }
    }

    private fun runCountdown() {
        viewModelScope.launch {
            // Counting from 10 down to 0 gives 11 updates, shown as "0:10" through "0:00", about
            // one second apart. The resend button comes back after roughly 11 seconds. The "0:"
            // prefix means the label is only right for timers under a minute.
            for (secondsRemaining in REQUEST_CODE_TIMER_IN_SECONDS downTo 0) {
                //update the countdown label
                val currentState = getStateFlowable().blockingLatest().first() as CodeSignInState
                sendState(
                    currentState.copy(
                        timerSecondsLeft = formatTimeLabel(secondsRemaining)
                    )
                )
                delay(1000L)
            }

            //at this point the countdown timer is complete, reset the resend button
            val currentState = getStateFlowable().blockingLatest().first() as CodeSignInState
            sendState(currentState.copy(isResendButtonEnabled = true))
        }
    }

    override fun onAction(action: Action2) {
        when (action) {
            is AccountAction2.OnScreenLoaded -> {
                // Only this action writes the email into the state that the later steps read.
                state = state.copy(
                    userEmail = action.email
                )
                sendState(state)

                requestVerificationCode(isResendFlow = false)
            }
            is AccountAction2.AccountDismissed -> requestVerificationCode(isResendFlow = true)
            is AccountAction2.AccountCleared -> {
                verifyAccount()
            }
            is AccountAction2.OnCodeUpdatedAction -> {
                showError(action.code)
            }
        }
    }
}
