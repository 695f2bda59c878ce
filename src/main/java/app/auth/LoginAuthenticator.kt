package app.auth

import auth.AuthNetwork

/**
 * The signed-in session as the network layer sees it (RepositoryModule hands the LoginController
 * out as this type): TokenRefreshInterceptor reads the token, refreshes it after a 401 and logs
 * out when the refresh did not help.
 */
interface LoginAuthenticator {

    fun isLoggedIn(): Boolean

    /** The current account's tokens, or null when nobody is signed in. */
    fun getAuthNetwork(): AuthNetwork?

    /** Exchanges the refresh token of [authNetwork] for new tokens and stores them. */
    fun refreshToken(authNetwork: AuthNetwork?)

    fun logout()
}
