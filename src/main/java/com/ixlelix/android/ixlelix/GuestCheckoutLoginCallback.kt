/*
 * Adapts the login library's credential callback to GuestCheckoutLoginActivity. A failure is
 * logged and reported through showLoginError. A success wraps the credentials in a LoginResult and
 * passes it, with the new-user and verification flags from IntentUtils, to completeLogin.
 */
package com.ixlelix.android.ixlelix

import auth.LoginResult
import com.auth0.android.authentication.AuthenticationException
import com.auth0.android.callback.Callback
import com.auth0.android.result.Credentials
import com.ixlelix.android.utility.auth.IxleLixOAuthResponse
import core.IntentUtils
import timber.log.Timber

internal class GuestCheckoutLoginCallback(
    private val activity: GuestCheckoutLoginActivity
) : Callback<Credentials, AuthenticationException> {

    override fun onFailure(error: AuthenticationException) {
        Timber.d(error)
        activity.showLoginError()
    }

    override fun onSuccess(result: Credentials) {
        activity.completeLogin(
            LoginResult.create(
                IxleLixOAuthResponse(
                    result.a(),
                    result.d() ?: "",
                    result.expiresAt.toString()
                ),
                4
            ),
            IntentUtils.newUser(result),
            null,
            IntentUtils.requiresVerification(result)
        )
    }
}
