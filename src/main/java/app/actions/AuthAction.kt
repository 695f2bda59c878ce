/*
 * Defines the authentication actions a store can receive, covering account creation, guest access,
 * Google and network sign-in, error handling and contacting support. Events without parameters are
 * singleton data objects with fixed toString names, so logs show only the event name.
 */
package app.actions

import android.net.Uri
import auth.AuthNetwork
import mvi.Action2 as Action

sealed class AuthAction : Action {
    data object CreateAccountAction : AuthAction() {
        override fun toString() = "CreateAccountAction"
    }

    data object ContinueAsGuestAction : AuthAction() {
        override fun toString() = "ContinueAsGuestAction"
    }

    data object ContinueWithGoogleAction : AuthAction() {
        override fun toString() = "ContinueWithGoogleAction"
    }

    /**
     * Carries the chosen network, optional credentials and whether the account was just created,
     * and keeps the generated data class toString.
     */
    data class OAuthSignInAction(
        val network: AuthNetwork,
        val username: String?,
        val password: String?,
        val justCreated: Boolean
    ) : AuthAction()

    data object HandleGoogleLoginErrorAction : AuthAction() {
        override fun toString() = "HandleGoogleLoginErrorAction"
    }

    data class HandleCrashAction(val data: Uri) : AuthAction() {
        override fun toString() = "HandleCrashAction(data=$data)"
    }

    data object ContactUsForErrorAction : AuthAction() {
        override fun toString() = "ContactUsForErrorAction"
    }

    data object SignInButtonAction : AuthAction() {
        override fun toString() = "SignInButtonAction"
    }
}
