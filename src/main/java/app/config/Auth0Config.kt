package app.config

/**
 * Auth0 tenant settings, built by AuthConfigModule from the auth0_* string resources.
 */
data class Auth0Config(
    val clientId: String,
    val domain: String,
    val scheme: String,
    val audienceUrl: String,
    val connection: String
) {
    /** The database connection used for username/password logins. */
    val realm: String
        get() = connection

    val loginAudience: String
        get() = audienceUrl

    /** offline_access asks for a refresh token as well. */
    val loginScope: String
        get() = "openid profile email offline_access"
}
