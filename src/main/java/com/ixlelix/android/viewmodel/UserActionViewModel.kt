/*
 * Interprets auth and session actions. Navigation actions send one-off LaunchDestination events,
 * while sign-in actions publish SignInState values to stateRelay. OAuth sign-in fetches the
 * current user with a bearer token on the IO dispatcher, publishes success, syncs reservations and
 * then publishes FinishState. A failed fetch publishes SignInErrorState instead, and
 * LoginCompletedState closes every outcome.
 */
package com.ixlelix.android.viewmodel

import app.actions.AuthAction
import androidx.lifecycle.viewModelScope
import com.ixlelix.repository.ReservationRepository
import com.ixlelix.repository.UserRepository
import app.checkout.event.LaunchDestination
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import app.mapper.toUserEntity
import mvi.Action2 as Action
import app.state.SignInState
import app.state.publish
import app.booking.util.logThrowable
import javax.inject.Inject

/**  Handles all actions related to auth and session */
class UserActionViewModel @Inject constructor(
    private val userRepository: UserRepository,
    private val reservationRepository: ReservationRepository,
) : BaseMviViewModel() {

    override fun interpret(action: Action) {
        when (action) {

            is AuthAction.HandleCrashAction -> {
                sendEvent(LaunchDestination.LaunchHomeScreen.INSTANCE)
            }

            is AuthAction.SignInButtonAction -> {
                sendEvent(LaunchDestination.LaunchLogin.INSTANCE)
            }

            is AuthAction.OAuthSignInAction -> {
                // Progress is published synchronously, before the coroutine starts, so observers
                // see it at once.
                publish(SignInState.LoggingInProgressState, stateRelay)
                // The same "Bearer <accessToken>" header value is used for both the user fetch and
                // the reservation sync.
                val authToken = "Bearer ${action.network.accessToken}"
                viewModelScope.launch {
                    // flowOn applies only upstream, so only the fetch and the entity mapping run
                    // on IO, while collect runs in viewModelScope's context.
                    flow {
                        val user = userRepository.fetchCurrentUserWithToken(authToken).toUserEntity()
                        emit(user)
                    }
                        .flowOn(Dispatchers.IO)
                        .catch { t ->
                            t.logThrowable()
                            // catch only sees upstream failures, so when the fetch fails no user
                            // is emitted, no success is published and no sync runs.
                            publish(SignInState.SignInErrorState, stateRelay)
                        }
                        .onCompletion {
                            // onCompletion sits downstream of catch and runs after collect, so
                            // LoginCompletedState follows FinishState on success and follows
                            // SignInErrorState on a fetch error.
                            publish(SignInState.LoginCompletedState, stateRelay)
                        }.collect { user ->
                            val isPasswordLess = action.password.isNullOrEmpty()
                            // The sign-in counts as passwordless when action.password is null or
                            // empty.
                            publish(SignInState.SignInSuccessState(action.network, user, action.justCreated, isPasswordLess), stateRelay)
                            // Reservations sync only after success is published, and FinishState
                            // is published only once the sync ends.
                            try {
                                reservationRepository.syncUserReservations(authToken, user)
                            } catch (e: CancellationException) {
                                // Rethrowing lets scope cancellation stop the flow, so FinishState
                                // is not published after cancellation.
                                throw e
                            } catch (t: Throwable) {
                                // A sync failure is only logged and does not block FinishState.
                                t.logThrowable()
                            }
                            publish(SignInState.FinishState, stateRelay)
                        }
                }
            }

            is AuthAction.CreateAccountAction -> {
                sendEvent(LaunchDestination.LaunchSignUp.INSTANCE)
            }

            is AuthAction.ContinueWithGoogleAction -> {
                publish(SignInState.ContinueWithGoogleState, stateRelay)
            }

            is AuthAction.ContinueAsGuestAction -> {
                // The guest path skips any fetch: it publishes the tracking state and then
                // finishes immediately.
                publish(SignInState.TrackContinueAsGuestState, stateRelay)
                publish(SignInState.FinishState, stateRelay)
            }

            is AuthAction.HandleGoogleLoginErrorAction -> {
                publish(SignInState.GoogleLoginErrorState, stateRelay)
            }

            is AuthAction.ContactUsForErrorAction -> {
                sendEvent(LaunchDestination.LaunchSelfServiceHelp.INSTANCE)
            }
        }
    }
}
