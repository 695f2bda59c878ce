/*
 * Defines the sign-in UI states. Only a successful sign-in carries data; every other state is a
 * singleton signal compared by identity.
 */
package app.state

import auth.AuthNetwork
import ui.UiState
import com.ixlelix.android.model.UserEntity

/**
 * User sign in states
 */
sealed class SignInState: UiState {
    /**
     * passwordless is nullable, so an unknown value must be handled apart from true and false.
     */
    data class SignInSuccessState(
        val networkState: AuthNetwork,
        val user: UserEntity,
        val justCreated: Boolean,
        val passwordless: Boolean?
    ) : SignInState()
    data object FinishState: SignInState()
    data object LoggingInProgressState: SignInState()
    data object LoginCompletedState: SignInState()
    data object SignInErrorState: SignInState()
    data object GoogleLoginErrorState: SignInState()
    data object ContinueWithGoogleState: SignInState()
    data object TrackContinueAsGuestState: SignInState()
}
