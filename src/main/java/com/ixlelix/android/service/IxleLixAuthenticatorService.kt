/*
 * Hands clients that bind to it the binder of an IxleLixAuthenticator. On creation it fills its
 * fields from an injector chosen by device type, builds the authenticator from them and records a
 * background-service analytics event.
 */
package com.ixlelix.android.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.auth0.android.authentication.AuthenticationAPIClient
import app.analytics.EventTracker
import app.auth.IxleLixAuthenticator
import app.booking.util.isAutomotive
import app.config.AppConfig
import app.config.Auth0Config
import app.inject.ComponentHolder
import com.ixlelix.repository.UserRepository
import injection.ActivityInjector
import javax.inject.Inject
import com.google.android.gms.common.api.GoogleApiClient

class IxleLixAuthenticatorService : Service() {
    @Inject
    lateinit var environment: AppConfig
    @Inject
    lateinit var userRepository: UserRepository
    @Inject
    lateinit var remoteConfig: GoogleApiClient
    @Inject
    lateinit var auth0ApiClient: AuthenticationAPIClient
    @Inject
    lateinit var ixleLixAnalytics: EventTracker
    @Inject
    lateinit var auth0Config: Auth0Config

    private lateinit var authenticator: IxleLixAuthenticator

    override fun onCreate() {
        super.onCreate()
        // Injection has to finish before the authenticator is built below, because reading a
        // lateinit field that was never set throws UninitializedPropertyAccessException.
        if (isAutomotive(packageManager)) {
            ComponentHolder.component.injectAuthenticatorService(this)
        } else {
            ActivityInjector.inject(this)
        }
        authenticator = IxleLixAuthenticator(
            this, environment, auth0ApiClient,
            userRepository, auth0Config
        )
        ixleLixAnalytics.trackBackgroundService(EventTracker.BackgroundService.IxleLixAuthenticatorService)
    }

    override fun onBind(intent: Intent?): IBinder {
        // The framework calls onCreate before any bind, so authenticator is already set here.
        return authenticator.iBinder
    }
}
