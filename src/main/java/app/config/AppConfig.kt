package app.config

import android.content.Context
import com.ixlelix.android.R

/**
 * The app's environment settings: service base URLs, client keys and switches, read from
 * res/values/config.xml. Built once with the application context (DatabaseModule); the base URLs
 * can be set afterwards, e.g. by a test that points the app at a local server.
 */
open class AppConfig(context: Context) {

    /** The backend environment the build talks to; [label] is the name reported to Sentry. */
    enum class Environment(val label: String) {
        DEVELOPMENT("development"),
        STAGING("staging"),
        PRODUCTION("production")
    }

    private val resources = context.applicationContext?.resources ?: context.resources

    val environment: Environment = resources.getString(R.string.config_environment).let { name ->
        Environment.entries.find { it.label == name } ?: Environment.DEVELOPMENT
    }

    var webBaseUrl: String = resources.getString(R.string.config_web_base_url)
    var apiBaseUrl: String = resources.getString(R.string.config_api_base_url)
    var mapsBaseUrl: String = resources.getString(R.string.config_maps_base_url)
    var localBaseUrl: String = resources.getString(R.string.config_local_base_url)

    /** OAuth client id of the app, sent with token requests. */
    val oauthClientId: String = resources.getString(R.string.config_oauth_client_id)

    /** OAuth client secret of the app, sent with password grants. */
    val oauthClientSecret: String = resources.getString(R.string.config_oauth_client_secret)

    /** Stripe publishable key, handed to SecretKeys.getStripeKey. */
    val stripePublishableKey: String = resources.getString(R.string.config_stripe_publishable_key)

    /** Google Pay (Wallet) environment constant. */
    val walletEnvironment: Int = resources.getInteger(R.integer.config_wallet_environment)

    /** mParticle key and secret. */
    val mParticleKey: String = resources.getString(R.string.config_mparticle_key)
    val mParticleSecret: String = resources.getString(R.string.config_mparticle_secret)

    val sentryDsn: String = resources.getString(R.string.config_sentry_dsn)

    /** Id reported in place of the analytics anonymous id while tracking is disabled. */
    val anonymousId: String = resources.getString(R.string.config_anonymous_id)

    val isCrashReportingEnabled: Boolean = resources.getBoolean(R.bool.config_crash_reporting_enabled)

    private val mockServerEnabled: Boolean = resources.getBoolean(R.bool.config_mock_server_enabled)

    private var analyticsEnabled: Boolean = resources.getBoolean(R.bool.config_analytics_enabled)

    private val keepDefaultCurrency: Boolean = resources.getBoolean(R.bool.config_keep_default_currency)

    fun isMockServerEnabled(): Boolean = mockServerEnabled

    fun setAnalyticsEnabled(enabled: Boolean) {
        analyticsEnabled = enabled
    }

    /** Whether analytics report a spot's default currency rather than its currency code. */
    fun keepsDefaultCurrency(): Boolean = keepDefaultCurrency
}
