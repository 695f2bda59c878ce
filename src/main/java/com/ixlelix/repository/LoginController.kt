package com.ixlelix.repository

import android.app.Activity
import android.content.Context
import app.analytics.EventTracker
import app.analytics2.MParticleIdentity
import app.api.IxleLixApi
import app.config.AppConfig
import app.config.Auth0Config
import auth.AuthNetwork
import com.auth0.android.Auth0
import com.auth0.android.authentication.AuthenticationAPIClient
import com.auth0.android.authentication.AuthenticationException
import com.auth0.android.callback.Callback
import com.auth0.android.provider.WebAuthProvider
import com.auth0.android.result.Credentials
import com.google.android.gms.common.api.GoogleApiClient
import com.ixlelix.android.model.UserEntity
import com.ixlelix.android.utility.AppPreferences
import com.ixlelix.android.utility.auth.IxleLixOAuthResponse
import app.mapper.toUserEntity
import io.reactivex.Single

/**
 * Signs the user in and out: e-mail and password against the backend's token endpoint, Auth0's
 * universal login and Google through Auth0. A sign-in ends in [authorize], which starts the
 * session.
 */
class LoginController(
    context: Context,
    ixleLixAnalytics: EventTracker,
    userRepository: UserRepository,
    private val googleApiClient: GoogleApiClient,
    private val secureIxleLixService: IxleLixApi,
    userPreferences: AppPreferences,
    private val auth0ApiClient: AuthenticationAPIClient,
    private val environment: AppConfig,
    private val adManager: MParticleIdentity,
) : SessionManager(context, userRepository, userPreferences, ixleLixAnalytics) {

    /** True while the checkout screen runs (CheckoutActivity sets it). */
    var isCheckoutInProgress: Boolean = false
        private set

    fun setCheckoutInProgress(inProgress: Boolean) {
        isCheckoutInProgress = inProgress
    }

    /**
     * E-mail and password: the password grant gives the tokens (network type 0), the user is
     * fetched with them, and the session starts. A refused password is the server's unsuccessful
     * reply; it signs nobody in and fails with [LoginRefusedException].
     */
    fun signIn(email: String, password: String): Single<UserEntity> {
        isSigningIn = true
        return userRepository
            .requestAccessToken(environment.oauthClientId, environment.oauthClientSecret, GRANT_TYPE_PASSWORD, email, password)
            .flatMap { response ->
                val body = response.body()
                if (!response.isSuccessful || body == null) {
                    throw LoginRefusedException(response.code())
                }
                val network = AuthNetwork.fromOAuthResponse(body, 0)
                userRepository.fetchUserByAuth("Bearer " + network.accessToken)
                    .map { user -> network to user.toUserEntity() }
            }
            .map { (network, user) ->
                authorize(network, user)
                user
            }
            .doFinally { resetLoginState() }
    }

    /**
     * New tokens for [authNetwork]'s refresh token, stored on the account: the backend's refresh
     * grant for an e-mail and password sign-in (0), Auth0 for its own sign-ins (3, 4). Google
     * without Auth0 (1) has nothing to refresh. A refused or unanswered renewal stores nothing (the
     * caller's retry is refused again, and TokenRefreshInterceptor signs out).
     */
    override fun refreshToken(authNetwork: AuthNetwork?) {
        val refreshToken = authNetwork?.refreshToken ?: return
        val refreshed = when (authNetwork.networkType) {
            0 -> try {
                userRepository
                    .refreshAccessToken(environment.oauthClientId, environment.oauthClientSecret, GRANT_TYPE_REFRESH, refreshToken)
                    .blockingGet()
            } catch (e: RuntimeException) {
                null // no answer (the network failed): nothing stored, as for a refusal
            }
                ?.takeIf { it.isSuccessful }
                ?.body()
                ?.let { AuthNetwork.fromOAuthResponse(it, 0) }
            3, 4 -> try {
                auth0ApiClient.renewAuth(refreshToken).execute().let {
                    AuthNetwork.fromOAuthResponse(IxleLixOAuthResponse(it.accessToken, it.refreshToken ?: "", it.expiresAt.toString()), authNetwork.networkType)
                }
            } catch (e: AuthenticationException) {
                null
            }
            else -> null
        }
        refreshed?.let { applyOauthToAccount(it) }
    }

    /** Auth0's universal login page (sign in or sign up). */
    fun login(
        activity: Activity,
        auth0Config: Auth0Config,
        onError: (AuthenticationException) -> Unit,
        onSuccess: (Credentials) -> Unit,
    ) {
        webLogin(auth0Config)
            .start(activity, callback(onError, onSuccess))
    }

    fun loginWithAuth0(
        activity: Activity,
        auth0Config: Auth0Config,
        onError: (AuthenticationException) -> Unit,
        onSuccess: (Credentials) -> Unit,
    ) = login(activity, auth0Config, onError, onSuccess)

    /** Google through Auth0's social connection. */
    fun loginWithGoogle(
        activity: Activity,
        auth0Config: Auth0Config,
        callback: Callback<Credentials, AuthenticationException>,
    ) {
        webLogin(auth0Config)
            .withConnection(auth0Config.connection)
            .start(activity, callback)
    }

    /** Ends the Auth0 browser session of a web-login user, then runs [onLoggedOut]. */
    fun logoutUniversal(activity: Activity, auth0Config: Auth0Config, onLoggedOut: () -> Unit) {
        WebAuthProvider.logout(Auth0(auth0Config.clientId, auth0Config.domain))
            .withScheme(auth0Config.scheme)
            .start(activity, object : Callback<Void?, AuthenticationException> {
                override fun onSuccess(result: Void?) = onLoggedOut()
                override fun onFailure(error: AuthenticationException) = onLoggedOut()
            })
    }

    private fun webLogin(auth0Config: Auth0Config): WebAuthProvider.Builder {
        isSigningIn = true
        return WebAuthProvider.login(Auth0(auth0Config.clientId, auth0Config.domain))
            .withScheme(auth0Config.scheme)
            .withAudience(auth0Config.loginAudience)
            .withScope(auth0Config.loginScope)
    }

    private fun callback(
        onError: (AuthenticationException) -> Unit,
        onSuccess: (Credentials) -> Unit,
    ) = object : Callback<Credentials, AuthenticationException> {
        override fun onSuccess(result: Credentials) {
            userPreferences.isWebLoginUser = true
            onSuccess(result)
        }

        override fun onFailure(error: AuthenticationException) {
            resetLoginState()
            onError(error)
        }
    }

    /** The token endpoint refused the e-mail and password (HTTP [code]). */
    class LoginRefusedException(val code: Int) : Exception("Sign-in refused: HTTP $code")

    companion object {
        const val GRANT_TYPE_PASSWORD = "password"
        const val GRANT_TYPE_REFRESH = "refresh_token"
    }
}
