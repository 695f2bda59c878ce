/*
 * Runs the Android Auto sign-in flow as a small state machine: screenState picks which template
 * onGetTemplate builds, and each write to it calls invalidate so the host asks for a new template.
 * The user enters an email and then a password for an Auth0 realm login, or uses Google through a
 * phone-side activity that reports back through a binder callback. Both paths meet in
 * onOAuthSignIn, which fetches the user with the bearer token, authorizes it, records analytics
 * and then leaves the screen. Each failure sets errorMessage and then switches to ERROR.
 */
package com.ixlelix.android.auto.screen

import app.analytics.EventTracker
import app.analytics.ExperimentFlags
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import androidx.activity.OnBackPressedCallback
import androidx.car.app.CarContext
import androidx.car.app.Screen
import androidx.car.app.model.Action
import androidx.car.app.model.CarColor
import androidx.car.app.model.CarIcon
import androidx.car.app.model.ClickableSpan
import androidx.car.app.model.InputCallback
import androidx.car.app.model.MessageTemplate
import androidx.car.app.model.ParkedOnlyOnClickListener
import androidx.car.app.model.signin.InputSignInMethod
import androidx.car.app.model.signin.PinSignInMethod
import androidx.car.app.model.signin.SignInTemplate
import androidx.core.graphics.drawable.IconCompat
import auth.AuthNetwork
import com.auth0.android.result.Credentials
import com.ixlelix.android.model.UserEntity
import com.ixlelix.android.utility.AppPreferences
import com.ixlelix.android.utility.auth.IxleLixOAuthResponse
import com.ixlelix.repository.LoginController
import com.ixlelix.repository.UserRepository
import com.ixlelix.repository.isJustCreated
import app.config.AppConfig
import app.config.Auth0Config
import app.inject.ComponentHolder
import javax.inject.Inject
import kotlin.properties.Delegates
import app.mapper.toUserEntity
import app.res.Drawables
import app.res.StringIds
import app.res.Styles
import util.autoDisposeSingle
import app.booking.util.logThrowable

/**
 * Android Auto screen for signing in
 */
class LoginScreen constructor(
    carContext: CarContext,
    private val externalAuthentication: Boolean = false,
) : Screen(carContext) {
    /**
     * USERNAME and PASSWORD take input, LOADING shows progress, and ERROR shows errorMessage.
     */
    private enum class ScreenState {
        USERNAME, PASSWORD, LOADING, ERROR
    }

    /**
     * Every write calls invalidate, even one that sets the same value, so callers set errorMessage
     * or emailAddress before they change the state that reads it.
     */
    private var screenState by Delegates.observable(ScreenState.USERNAME) { _, _, _ ->
        invalidate()
    }
    /**
     * Kept between steps: the username template shows it as the default value, so going back from
     * PASSWORD or ERROR keeps the typed email.
     */
    private var emailAddress: String = ""
    /**
     * Built once in init and shared by the username and password templates.
     */
    private val disclaimerText: SpannableString
    /**
     * Body of the error template; each failure path writes it just before it sets ERROR.
     */
    private var errorMessage = ""

    /**
     * These lateinit fields stay unset until injectLoginScreen runs in init, so any use before
     * that call would throw.
     */
    @Inject lateinit var environment: AppConfig
    @Inject lateinit var auth0ApiClient: com.auth0.android.authentication.AuthenticationAPIClient
    @Inject lateinit var auth0Config: Auth0Config
    @Inject lateinit var loginController: LoginController
    @Inject lateinit var ixleLixAnalytics: EventTracker
    @Inject lateinit var userPreferences: AppPreferences
    @Inject lateinit var userRepository: UserRepository
    @Inject lateinit var experimentManager: ExperimentFlags

    init {
        // The span offsets below are character positions in the localized disclaimer string; if
        // its wording changes or a translation is too short, a link lands elsewhere or is skipped.
        disclaimerText = SpannableString(carContext.getString(StringIds.login_disclaimer)).apply {
            // The link is added only if its whole range fits: a 90-character disclaimer gets the
            // first link (62 to 80) but not the second, which needs a length of at least 99.
            if (length >= 80) setSpan(
                ClickableSpan.create {
                    // Tapping the link pushes a LongMessageScreen with a raw-resource body, and
                    // its BACK header action returns here.
                    screenManager.push(
                        LongMessageScreen(
                            carContext,
                            StringIds.disclaimer_first_link_title,
                            rawBody = Styles.disclaimer_first_link_body
                        )
                    )
                },
                62, // offset from [disclaimerText]
                80,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            if (length >= 99) setSpan(
                ClickableSpan.create {
                    screenManager.push(
                        LongMessageScreen(
                            carContext,
                            StringIds.disclaimer_second_link_title,
                            rawBody = Styles.disclaimer_second_link_body
                        )
                    )
                },
                85, // offset from [disclaimerText]
                99,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        // The span lambdas above read screenManager only when tapped, so they need nothing
        // injected; injection must still come before any login method runs.
        ComponentHolder.component.injectLoginScreen(this)
        // The callback is enabled from creation, so while this screen is active it takes every
        // back press, including those it ignores.
        var onBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // In USERNAME and LOADING the press is taken and nothing happens, so back cannot
                // leave the screen or interrupt a pending request.
                when (screenState) {
                    ScreenState.PASSWORD, ScreenState.ERROR -> {
                        screenState = ScreenState.USERNAME
                    }
                    else -> {}
                }
            }
        }
        // Passing the screen as lifecycle owner removes the callback when the screen is destroyed.
        carContext.onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
    }

    /**
     * Password step: the submitted text goes straight to the realm login together with the stored
     * email.
     */
    private fun getPasswordTemplate() = SignInTemplate.Builder(
        InputSignInMethod.Builder(object : InputCallback {
            override fun onInputSubmitted(text: String) {
                // LOADING is set before the request starts, so the spinner is already showing when
                // the async callback arrives.
                screenState = ScreenState.LOADING
                loginWithIxleLix(emailAddress, text)
            }
        })
            .setHint(carContext.getString(StringIds.password_hint))
            .setInputType(InputSignInMethod.INPUT_TYPE_PASSWORD)
            .build()
    )
        .setHeaderAction(Action.BACK)
        .setTitle(carContext.getString(StringIds.auto_screen_title))
        .setInstructions(carContext.getString(StringIds.sign_in_instructions))
        .setAdditionalText(disclaimerText)
        .build()

    /**
     * Email step: any submitted text, including empty text, is stored and moves the flow to
     * PASSWORD.
     */
    private fun getUsernameTemplate() = SignInTemplate.Builder(
        InputSignInMethod.Builder(object : InputCallback {
            override fun onInputSubmitted(text: String) {
                emailAddress = text
                screenState = ScreenState.PASSWORD
            }
        })
            .setHint(carContext.getString(StringIds.email_hint))
            .setDefaultValue(emailAddress)
            .setKeyboardType(InputSignInMethod.KEYBOARD_EMAIL)
            .build()
    )
        .setHeaderAction(Action.APP_ICON)
        .setTitle(carContext.getString(StringIds.auto_screen_title))
        .setInstructions(carContext.getString(StringIds.sign_in_instructions))
        .setAdditionalText(disclaimerText)
        .addAction(
            Action.Builder()
                .setTitle(carContext.getString(StringIds.google_sign_in))
                .setIcon(
                    CarIcon.Builder(
                        IconCompat.createWithResource(carContext, Drawables.google_icon)
                    )
                        .setTint(
                            CarColor.createCustom(0, 0)
                        )
                        .build()
                )
                .setOnClickListener(ParkedOnlyOnClickListener.create {
                    // The host only delivers this click while the car is parked.
                    screenState = ScreenState.LOADING
                    loginWithGoogle()
                })
                .build()
        )
        .build()

    private fun getErrorTemplate() = MessageTemplate.Builder(errorMessage)
        .setHeaderAction(Action.BACK)
        .setTitle(carContext.getString(StringIds.auto_screen_title))
        .setIcon(CarIcon.ERROR)
        .build()

    /**
     * The loading view reuses SignInTemplate with setLoading(true) and keeps the same title and
     * app-icon header as the input steps.
     */
    private fun getLoadingTemplate() = SignInTemplate.Builder(PinSignInMethod("0"))
        .setHeaderAction(Action.APP_ICON)
        .setTitle(carContext.getString(StringIds.auto_screen_title))
        .setLoading(true)
        .build()

    @SuppressLint("CheckResult")
    private fun loginWithGoogle() {
        // The callback object is passed as a binder in the intent extras, which lets
        // GoogleLoginActivity call back into this screen once Google sign-in ends.
        val bundle = Bundle(1).apply {
            putBinder(
                "google_login_callback",
                object : GoogleLoginActivity.GoogleLoginCallback() {
                    override fun onAuth0LoginSuccess(credentials: Credentials) {
                        // A missing refresh token becomes an empty string, and the expiry is
                        // passed in its toString form.
                        val oAuthResponse = IxleLixOAuthResponse(
                            credentials.accessToken,
                            credentials.refreshToken ?: "",
                            credentials.expiresAt.toString(),
                        )
                        onOAuthSignIn(
                            AuthNetwork.fromOAuthResponse(oAuthResponse, 4),
                            credentials.isJustCreated,
                        )
                    }

                    override fun onLoginError() {
                        // The failure shows the generic login error; unlike the realm login,
                        // network errors get no separate text.
                        errorMessage = carContext.getString(StringIds.login_error)
                        screenState = ScreenState.ERROR
                    }
                }
            )
        }

        // CarContext is not an Activity, so starting an activity from it requires
        // FLAG_ACTIVITY_NEW_TASK.
        carContext.startActivity(
            Intent(carContext, GoogleLoginActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtras(bundle)
        )
    }

    @SuppressLint("CheckResult")
    private fun loginWithIxleLix(email: String, password: String) {
        // Auth0 realm login using the configured audience and scope; the result comes back
        // asynchronously through the callback below.
        auth0ApiClient
            .login(
                email,
                password,
                auth0Config.realm
            ).setAudience(auth0Config.loginAudience)
            .setScope(auth0Config.loginScope)
            .start(
                object : com.auth0.android.callback.Callback<Credentials, com.auth0.android.authentication.AuthenticationException> {
                    override fun onFailure(error: com.auth0.android.authentication.AuthenticationException) {
                        errorMessage =
                            if (error.isNetworkError) {
                                carContext.getString(StringIds.login_network_error)
                            } else {
                                carContext.getString(StringIds.login_error)
                            }
                        screenState = ScreenState.ERROR
                    }

                    override fun onSuccess(credentials: Credentials) {
                        // Success goes through the same onOAuthSignIn path as Google, with only
                        // the second argument to fromOAuthResponse differing.
                        onOAuthSignIn(
                            AuthNetwork.fromOAuthResponse(
                                IxleLixOAuthResponse(
                                    credentials.accessToken,
                                    credentials.refreshToken ?: "",
                                    credentials.expiresAt.toString(),
                                ),
                                3,
                            ),
                            credentials.isJustCreated,
                        )
                    }
                }
            )
    }

    @SuppressLint("CheckResult")
    private fun onOAuthSignIn(authNetwork: AuthNetwork, isNewAccount: Boolean) {
        // The Auth0 access token is sent as a Bearer header to load the user profile, then mapped
        // to UserEntity before the session is set up.
        userRepository.fetchUserByAuth("Bearer ${authNetwork.accessToken}")
            .compose(autoDisposeSingle())
            .map { it.toUserEntity() }
            .subscribe(
                {
                    // The user is authorized before analytics and navigation, so any screen opened
                    // next already sees the signed-in session.
                    loginController.authorize(
                        networkState = authNetwork,
                        user = it,
                    )
                    trackLogin(
                        authNetwork = authNetwork,
                        userEntity = it,
                        isNewAccount = isNewAccount,
                    )
                    // When the screen was opened for external authentication, the whole car app
                    // closes after login; otherwise HomeScreen is pushed.
                    if (externalAuthentication) {
                        carContext.finishCarApp()
                    } else {
                        screenManager.push(HomeScreen(carContext))
                        // finish removes this screen after HomeScreen is pushed, so going back
                        // from home does not return to the login flow.
                        finish()
                    }
                },
                {
                    // Any failure while fetching or mapping the user is logged and shown with the
                    // generic login error.
                    logThrowable(it)
                    errorMessage = carContext.getString(StringIds.login_error)
                    screenState = ScreenState.ERROR
                }
            )
    }

    /**
     * The user id is sent as a string, and isNewAccount chooses a sign-up event over a sign-in
     * event; both events carry the notification setting, email and verification flag.
     */
    private fun trackLogin(
        authNetwork: AuthNetwork,
        userEntity: UserEntity,
        isNewAccount: Boolean,
    ) = userEntity.userId.toString().let {
        if (isNewAccount) {
            ixleLixAnalytics.trackSignUp(
                it,
                userPreferences.isNotificationsEnabled,
                userEntity.emailAddress,
                userEntity.isEmailVerificationRequired,
                authNetwork
            )
        } else {
            ixleLixAnalytics.trackSignInResult(
                it,
                userPreferences.isNotificationsEnabled,
                userEntity.emailAddress,
                userEntity.isEmailVerificationRequired,
                authNetwork,
                null,
            )
        }
    }

    /**
     * The host calls this after each invalidate, and the when covers every ScreenState.
     */
    override fun onGetTemplate() = when (screenState) {
        ScreenState.USERNAME -> getUsernameTemplate()
        ScreenState.PASSWORD -> getPasswordTemplate()
        ScreenState.LOADING -> getLoadingTemplate()
        ScreenState.ERROR -> getErrorTemplate()
    }
}
