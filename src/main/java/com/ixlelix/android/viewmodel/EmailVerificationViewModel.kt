/*
 * Drives a business profile email verification screen: interpret maps each action to new
 * BusinessProfileVerificationState values through sendState and to one-off TokenEvent values
 * through sendEvent. Sending an email and verifying a token each run as a flow launched in
 * viewModelScope, with a loader event sent at start and a hide event at completion. A successful
 * send moves the screen to an email-sent state and starts a 60-second countdown that rewrites the
 * button label every second before re-enabling the button. Later updates copy whatever stateRelay
 * holds, so they do nothing if it holds no BusinessProfileVerificationState.
 */
package com.ixlelix.android.viewmodel

import androidx.lifecycle.viewModelScope
import usecase.UserEmailUseCase
import usecase.ReservationTokenUseCase
import com.ixlelix.domain.usecase.impl.ObserveSmsPermissionUseCase
import app.actions.ProfileVerificationAction
import app.booking.util.logThrowable
import app.checkout.event.TokenEvent
import app.res2.AppDrawables
import app.state.BusinessProfileVerificationState
import app.state.BusinessProfileVerificationState.RenderableText
import mvi.Action2 as MviAction
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import app.account.state.SendVerificationEmailResult
import javax.inject.Inject

/**
 * Handles business profile email verification states and transitions
 */
class EmailVerificationViewModel @Inject constructor(
    private val getUserEmailUseCase: UserEmailUseCase,
    private val sendVerificationEmailUseCase: ObserveSmsPermissionUseCase,
    private val verifyActionTokenUseCase: ReservationTokenUseCase
) : BaseMviViewModel(){

    override fun interpret(action: MviAction) {
        when (action) {
            is ProfileVerificationAction.InitialAction -> {
                // Builds a fresh state instead of copying, so it replaces anything shown before;
                // the email is read from the use case at this moment.
                sendState(
                    BusinessProfileVerificationState(
                        title = RenderableText.VerifyEmailTitle,
                        message = RenderableText.VerifyEmailMessage(
                            email = getUserEmailUseCase.invoke(),
                            isNewProfile = action.isNewProfile
                        ),
                        iconResId = AppDrawables.verifyEmailIcon,
                        buttonText = RenderableText.SendVerification
                    )
                )
            }
            is ProfileVerificationAction.SendVerificationEmailAction -> {
                // Each send action starts a new collection in viewModelScope; onCompletion hides
                // the loader whether the flow ends normally or with an error, and every emitted
                // result goes to handleSendResult.
                sendVerificationEmailUseCase.observeSmsPermission(action.isNewProfile)
                    .onStart { sendEvent(TokenEvent.ShowLoader) }
                    .onCompletion { sendEvent(TokenEvent.HideLoader) }
                    .onEach { result -> handleSendResult(result) }
                    .launchIn(viewModelScope)
            }

            is ProfileVerificationAction.VerifyTokenAction -> {
                // catch sits after onCompletion and before onEach, so it handles only exceptions
                // from upstream, not from handleTokenResult: the loader is still hidden, the error
                // is logged and the screen shows the failed state as if a null token had arrived.
                verifyActionTokenUseCase(action.token)
                    .onStart { sendEvent(TokenEvent.ShowLoader) }
                    .onCompletion { sendEvent(TokenEvent.HideLoader) }
                    .catch { e ->
                        logThrowable(e)
                        handleTokenResult(null)
                    }
                    .onEach { token  ->
                        handleTokenResult(token)
                    }
                    .launchIn(viewModelScope)
            }
        }
    }

    /**
     * Success replaces title, message, icon and label on top of the current state and disables the
     * button until the countdown ends; an error always shows its message, and only a rate-limit
     * error also disables the button.
     */
    private fun handleSendResult(result: SendVerificationEmailResult) {
        when (result) {
            is SendVerificationEmailResult.SendVerificationEmailSuccessModel -> {
                val currentState = stateRelay.value as? BusinessProfileVerificationState
                currentState?.let { state ->
                    sendState(
                        state.copy(
                            title = RenderableText.EmailSentTitle,
                            message = RenderableText.EmailSentMessage(
                                email = getUserEmailUseCase.invoke()
                            ),
                            iconResId = AppDrawables.verifyEmailIcon,
                            buttonText = RenderableText.ResendVerification(),
                            isButtonEnabled = false
                        )
                    )
                }
                // Runs even when the relay held no matching state; the countdown's own copies then
                // also find nothing to update.
                startResendCountdown()
            }

            is SendVerificationEmailResult.SendVerificationEmailErrorModel -> {
                sendEvent(TokenEvent.DisplayErrorMessage(result.message))
                if (result.isRateLimit) {
                    val currentState = stateRelay.value as? BusinessProfileVerificationState
                    currentState?.let { state ->
                        sendState(
                            state.copy(
                                isButtonEnabled = false
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * A non-null token becomes a TokenVerified event and leaves the state untouched; null, whether
     * emitted by the use case or supplied by catch, replaces the whole state with the failure
     * screen offering a resend.
     */
    private fun handleTokenResult(token: String?) {
        when {
            token != null -> {
                sendEvent(TokenEvent.TokenVerified(token))
            }
            else -> {
                sendState(
                    BusinessProfileVerificationState(
                        title = RenderableText.VerificationFailedTitle,
                        message = RenderableText.VerificationFailedMessage,
                        iconResId = AppDrawables.verificationFailedIcon,
                        buttonText = RenderableText.ResendVerification()
                    )
                )
            }
        }
    }

    /**
     * Counts 60, 59, ... 1, publishing ResendVerification(seconds) and then waiting 1000 ms each
     * time, so label 1 stays for a full second and the plain, enabled resend button returns about
     * 60 seconds after launch.
     */
    private fun startResendCountdown() {
        viewModelScope.launch {
            for (seconds in 60 downTo 1) {
                // Re-read on every tick so the copy keeps changes made meanwhile instead of
                // overwriting them with an earlier snapshot.
                val currentState = stateRelay.value as? BusinessProfileVerificationState
                currentState?.let { state ->
                    sendState(
                        state.copy(
                            buttonText = RenderableText.ResendVerification(seconds)
                        )
                    )
                }
                delay(1000)
            }
            val currentState = stateRelay.value as? BusinessProfileVerificationState
            currentState?.let { state ->
                sendState(
                    state.copy(
                        buttonText = RenderableText.ResendVerification(),
                        isButtonEnabled = true
                    )
                )
            }
        }
    }

    private companion object
}
