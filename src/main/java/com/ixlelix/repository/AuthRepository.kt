/*
 * Runs a passwordless email-code login through Auth0. sendEmailCode asks Auth0 to email a code.
 * verifyEmailCode then trades the email and code for credentials through loginWithCredentials.
 * With the new access token it fetches the current user and hands both to SessionManager. The two
 * private callbacks turn Auth0's callback API into suspend calls by resuming the waiting
 * coroutine.
 */
package com.ixlelix.repository

import auth.AuthNetwork
import app.mapper.toUserEntity
import com.auth0.android.authentication.AuthenticationAPIClient
import com.auth0.android.authentication.AuthenticationException
import com.auth0.android.authentication.PasswordlessType
import com.auth0.android.callback.Callback
import com.auth0.android.result.Credentials
import com.ixlelix.android.utility.auth.IxleLixOAuthResponse
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import javax.inject.Inject

class AuthRepository @Inject constructor(
    private val auth0ApiClient: AuthenticationAPIClient,
    private val userRepository: UserRepository,
    private val loginController: SessionManager
) {

    /**
     * Resumes sendEmailCode's coroutine with Unit once Auth0 accepts the request, or throws the
     * AuthenticationException into it, so the suspend call either returns or throws.
     */
    private class EmailCodeCallback(
        private val continuation: CancellableContinuation<Unit>
    ) : Callback<Void?, AuthenticationException> {
        override fun onSuccess(result: Void?) {
            continuation.resume(Unit)
        }

        override fun onFailure(error: AuthenticationException) {
            continuation.resumeWithException(error)
        }
    }

    /**
     * Same bridge as EmailCodeCallback, but hands the issued Credentials back to
     * loginWithCredentials as its return value.
     */
    private class CredentialsCallback(
        private val continuation: CancellableContinuation<Credentials>
    ) : Callback<Credentials, AuthenticationException> {
        override fun onSuccess(result: Credentials) {
            continuation.resume(result)
        }

        override fun onFailure(error: AuthenticationException) {
            continuation.resumeWithException(error)
        }
    }

    /**
     * Unlike verifyEmailCode, a failure here is not caught, so the caller receives the
     * AuthenticationException.
     */
    suspend fun sendEmailCode(email: String) {
        suspendCancellableCoroutine<Unit> { continuation ->
            auth0ApiClient
                .passwordlessWithEmail(email, PasswordlessType.CODE, "email")
                .start(EmailCodeCallback(continuation))
        }
    }

    suspend fun verifyEmailCode(email: String, code: String): Boolean {
        // Any thrown exception other than cancellation, including a rejected code or a failed user
        // fetch, makes the result false rather than reaching the caller.
        return try {
            val credentials = loginWithCredentials(email, code)

            // An empty token returns false before any user fetch or session change.
            if (credentials.accessToken.isEmpty()) {
                return false
            }

            // A missing refresh token becomes an empty string, and the expiry is passed as text.
            val response = IxleLixOAuthResponse(
                credentials.accessToken,
                credentials.refreshToken ?: "",
                credentials.expiresAt.toString()
            )
            val authNetworkResponse = AuthNetwork.fromOAuthResponse(response, 3)
            val bearerToken = "Bearer " + credentials.accessToken
            // The token is passed explicitly because the session is authorized only after this
            // call succeeds; if the fetch throws, the session stays untouched and the result is
            // false.
            val user = userRepository.fetchCurrentUserWithToken(bearerToken)

            // The session is authorized first, and only then is the login state reset.
            loginController.authorize(authNetworkResponse, user.toUserEntity(), false)
            loginController.resetLoginState()
            true
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Public, and used by verifyEmailCode; validateClaims makes Auth0 check the returned token's
     * claims before the callback runs, and a rejected code or failed check is thrown as
     * AuthenticationException.
     */
    suspend fun loginWithCredentials(email: String, code: String): Credentials {
        return suspendCancellableCoroutine { continuation ->
            auth0ApiClient
                .loginWithEmail(email, code, "email")
                .validateClaims()
                .start(CredentialsCallback(continuation))
        }
    }

    companion object
}
