/*
 * Supplies the Auth0Config singleton by reading the client ID, domain, scheme, audience and
 * connection from string resources. Because the class extends BaseAuthModule, the Auth0 API client
 * declared there is built from this config.
 */
package app.di.providers

import android.content.Context
import app.config.AppConfig
import app.config.Auth0Config
import com.ixlelix.android.R
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

/**
 * Module to provide Auth0 configuration
 */
@Module
open class AuthConfigModule : BaseAuthModule() {

    /**
     * Provides the Auth0 configuration
     */
    @Singleton
    @Provides
    open fun provideAuthConfig(
        context: Context,
        environment: AppConfig
    ): Auth0Config {
        // The resources are read only once, when the component first needs the singleton. Every
        // later injection reuses these values.
        return Auth0Config(
            clientId = context.getString(R.string.auth0_client_id),
            domain = context.getString(R.string.auth0_domain),
            scheme = context.getString(R.string.auth0_scheme),
            audienceUrl = context.getString(R.string.auth0_audience),
            connection = context.getString(R.string.auth0_connection)
        )
    }
}
