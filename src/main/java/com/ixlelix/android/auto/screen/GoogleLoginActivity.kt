/*
 * Runs the Google login through LoginController, reports the outcome to a callback supplied by the
 * caller, then closes itself. The caller puts a GoogleLoginCallback binder in the launch intent
 * under CALLBACK_KEY. onCreate injects dependencies and starts the login, and each result path
 * notifies the callback before calling finish.
 */
package com.ixlelix.android.auto.screen

import app.analytics.ExperimentFlags
import android.os.Binder
import android.os.Bundle
import androidx.activity.ComponentActivity
import com.auth0.android.authentication.AuthenticationException
import com.auth0.android.callback.Callback
import com.auth0.android.result.Credentials
import app.config.Auth0Config
import app.inject.ComponentHolder
import com.google.android.gms.common.api.GoogleApiClient
import javax.inject.Inject
import com.ixlelix.repository.LoginController
import timber.log.Timber

class GoogleLoginActivity : ComponentActivity() {

    /**
     * It extends Binder so that an instance can travel in an intent's extras, and subclasses
     * implement the two outcome hooks.
     */
    abstract class GoogleLoginCallback : Binder() {
        abstract fun onAuth0LoginSuccess(credentials: Credentials)
        abstract fun onLoginError()
    }

    /**
     * This is read lazily from the extras on first use, and if the extra is absent or is not a
     * GoogleLoginCallback object, the cast throws.
     */
    private val callback: GoogleLoginCallback by lazy {
        intent.extras?.getBinder(CALLBACK_KEY) as GoogleLoginCallback
    }

    @Inject
    lateinit var auth0Config: Auth0Config

    @Inject
    lateinit var experimentManager: ExperimentFlags

    @Inject
    lateinit var googleApiClient: GoogleApiClient

    @Inject
    lateinit var loginController: LoginController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection must come before the login call, which reads the injected loginController and
        // auth0Config.
        ComponentHolder.component.injectGoogleLoginActivity(this)

        loginController.loginWithGoogle(this, auth0Config, object : Callback<Credentials, AuthenticationException> {
            override fun onFailure(error: AuthenticationException) {
                Timber.d(error)
                callback.onLoginError()
                finish()
            }

            override fun onSuccess(result: Credentials) {
                callback.onAuth0LoginSuccess(result)
                finish()
            }
        })
    }

    companion object {
        const val CALLBACK_KEY = "google_login_callback"
    }
}
