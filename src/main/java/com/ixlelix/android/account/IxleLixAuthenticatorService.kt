/*
 * Binds the account authenticator for the system's account framework. onCreate fills the injected
 * fields through one of two injection paths, builds an AccountAuthenticator from them and logs the
 * service start. onBind then hands out that authenticator's binder, so it depends on onCreate
 * having run first.
 */
package com.ixlelix.android.account

import app.analytics.EventTracker
import android.app.Service
import android.content.Intent
import android.os.IBinder
import auth.AccountAuthenticator
import com.auth0.android.authentication.AuthenticationAPIClient
import config.Environment
import app.inject.ComponentHolder
import google.GoogleClient
import injection.Injector
import javax.inject.Inject
import com.ixlelix.repository.UserRepository
import util.Utils

class IxleLixAuthenticatorService : Service() {

    /**
     * This is assigned only in onCreate, and because it is lateinit, reading it earlier throws.
     */
    private lateinit var authenticator: AccountAuthenticator

    @Inject
    lateinit var auth0ApiClient: AuthenticationAPIClient

    @Inject
    lateinit var environment: Environment

    @Inject
    lateinit var googleApiClient: GoogleClient

    @Inject
    lateinit var ixleLixAnalytics: EventTracker

    @Inject
    lateinit var userRepository: UserRepository

    override fun onBind(intent: Intent?): IBinder {
        return authenticator.iBinder
    }

    override fun onCreate() {
        super.onCreate()

        // The package manager decides which injection path is used
        when {
            Utils.shouldUseComponentHolder(packageManager) ->
                ComponentHolder.Companion.component()
                    .injectAuthenticatorService(this)
            else -> Injector.inject(this)
        }

        // This must follow the injection step, because every argument except this is a lateinit
        // field that stays unset until injection runs.
        authenticator = AccountAuthenticator(
            this, environment, googleApiClient, auth0ApiClient,
            userRepository
        )

        ixleLixAnalytics.trackBackgroundService(EventTracker.BackgroundService.IxleLixAuthenticatorService)
    }
}
