/*
 * Runs the landing sign-in screen. Each click handler and Auth0 callback turns into an AuthAction,
 * sent through EventBus onto eventSubject, which is exposed as events. The view model attached in
 * onCreate answers through onStateChanged and onEvent, which cast to SignInState and
 * LaunchDestination and hand off to handleState and handleNavigationEvent. On a successful sign-in
 * the screen authorizes the user, puts the account extras into the result, logs analytics and
 * opens any destination intent passed in. onStart closes the screen straight away when a user is
 * already logged in.
 */
package com.ixlelix.android.activity

import android.accounts.AccountManager
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.style.TypefaceSpan
import android.view.View
import android.widget.TextView
import app.analytics.EventTracker
import app.analytics.ExperimentFlags
import app.binding2.CheckoutBinding
import app.config.AppConfig
import app.state.SignInState
import app.actions.AuthAction
import app.checkout.event.LaunchDestination
import res.Anims
import res.Ids
import res.Strings
import com.auth0.android.result.Credentials
import com.ixlelix.android.model.UserEntity
import com.ixlelix.android.utility.auth.IxleLixOAuthResponse
import com.ixlelix.android.viewmodel.UserActionViewModel
import com.ixlelix.repository.getEmail
import com.ixlelix.repository.isJustCreated
import dialogs.Dialogs
import subjects.ActionSubject
import mvi.EventBus
import mvi.EventHandler
import mvi.Action2
import ui.UiEvent
import ui.UiState
import io.reactivex.rxjava3.core.Observable
import auth.AuthNetwork
import com.auth0.android.authentication.AuthenticationException
import javax.inject.Inject
import timber.log.Timber

/**
 * A Google API connection failure is reported the same way as an Auth0 error, through
 * notifyAuthFailure.
 */
class LandingScreenActivity : AuthenticatorActivityBase(),
    com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener,
    EventHandler {

    private lateinit var binding: CheckoutBinding

    @Inject
    lateinit var experimentFlags: ExperimentFlags

    @Inject
    lateinit var appConfig: AppConfig

    @Inject
    lateinit var viewModel: UserActionViewModel

    /**
     * Assigned only by LoggingInProgressState. LoginCompletedState dismisses it without an
     * initialization check, so that state must follow an in-progress one.
     */
    lateinit var dialog: androidx.appcompat.app.AlertDialog

    /**
     * Every user or auth action is sent into this one subject. It is published as events so the
     * view model can turn those actions into states and destinations.
     */
    private val eventSubject: ActionSubject<Action2> = ActionSubject.create()

    override val events: Observable<Action2> = eventSubject

    /**
     * Screen name passed to the error dialogs and to the guest-exit tracking, so those events are
     * attributed to this screen.
     */
    private val entryPoint = EventTracker.ScreenName.FIRST_TIME_EXPERIENCE

    /**
     * Starts the Auth0 login. Failure and success come back through handleAuthError and
     * handleAuthSuccess.
     */
    private fun startAuthentication() {
        loginController.loginWithAuth0(
            activity = this,
            auth0Config = auth0Config,
            onError = ::handleAuthError,
            onSuccess = ::handleAuthSuccess,
        )
    }

    private fun handleAuthError(error: AuthenticationException) {
        Timber.e(error)
        notifyAuthFailure()
    }

    /**
     * Builds the network from the credentials the same way the guest screen does: a missing
     * refresh token becomes an empty string and the password is null. The result is sent as an
     * action rather than signed in directly, so the view model decides the next state.
     */
    private fun handleAuthSuccess(result: Credentials) {
        EventBus.send(
            AuthAction.OAuthSignInAction(
                network = AuthNetwork.fromOAuthResponse(
                    IxleLixOAuthResponse(
                        accessToken = result.accessToken,
                        refreshToken = result.refreshToken.orEmpty(),
                        expiresAt = result.expiresAt.toString(),
                    ),
                    networkType = 4,
                ),
                username = result.getEmail(),
                password = null,
                justCreated = result.isJustCreated,
            ),
            eventSubject,
        )
    }

    /**
     * Only a URI whose path starts with "/crash" sends an action. A null URI or a null path does
     * nothing.
     */
    private fun handleDeepLink(data: Uri?) {
        if (data?.path?.startsWith("/crash") == true) {
            EventBus.send(AuthAction.HandleCrashAction(data), eventSubject)
        }
    }

    override fun onConnectionFailed(connectionResult: com.google.android.gms.common.ConnectionResult) {
        notifyAuthFailure()
    }

    private fun sendContactUsForError() {
        EventBus.send(AuthAction.ContactUsForErrorAction, eventSubject)
    }

    /**
     * The default is true, so the plain call in onCreate applies the enter and exit animations.
     */
    private fun applyTransition(setupAnimations: Boolean = true) {
        if (setupAnimations) {
            overridePendingTransition(
                Anims.enterAnimation,
                Anims.exitAnimation,
            )
        }
    }

    /**
     * Sets a medium typeface over characters 21 to 28 of the title, with the end index excluded.
     */
    private fun setUpViews() {
        eventTracker.trackTileViewed()
        findViewById<TextView>(Ids.landingTitle)?.run {
            text = SpannableString(
                getString(Strings.landingTitle),
            ).apply {
                setSpan(
                    TypefaceSpan("sans-serif-medium"),
                    21, 28,
                    17,
                )
            }
        }
        // Click mapping: footer goes to Google sign-in, header to create account, content to
        // continue as guest, and label to the sign-in button action.
        binding.apply {
            footer.root.setOnClickListener(::onPrimaryOptionClick)
            header.root.setOnClickListener(::onSecondaryOptionClick)
            content.setOnClickListener(::onTertiaryOptionClick)
            findViewById<TextView>(Ids.landingSubtitle)
                ?.apply {
                    text = SpannableString(getString(Strings.landingSubtitle)).apply {
                        // Same styling on the subtitle, over characters 25 to 31 with the end
                        // excluded.
                        setSpan(TypefaceSpan("sans-serif-medium"), 25, 31, 17)
                    }
                }
            label.setOnClickListener(::onQuaternaryOptionClick)
        }
        // Set to true every time the views are built. notifyLoginSuccess later passes this flag to
        // both analytics calls.
        userPreferences.isFacilityExcluded = true
    }

    private fun onPrimaryOptionClick(view: View) {
        EventBus.send(AuthAction.ContinueWithGoogleAction, eventSubject)
    }

    private fun onSecondaryOptionClick(view: View) {
        EventBus.send(AuthAction.CreateAccountAction, eventSubject)
    }

    private fun onTertiaryOptionClick(view: View) {
        EventBus.send(AuthAction.ContinueAsGuestAction, eventSubject)
    }

    private fun onQuaternaryOptionClick(view: View) {
        EventBus.send(AuthAction.SignInButtonAction, eventSubject)
    }

    private fun notifyAuthFailure() {
        EventBus.send(AuthAction.HandleGoogleLoginErrorAction, eventSubject)
    }

    /**
     * Picks the sign-up event for a newly created user and the sign-in event otherwise. The
     * verified argument is the negation of isEmailVerificationRequired, and passwordless goes only
     * to the sign-in event.
     */
    private fun notifyLoginSuccess(
        network: AuthNetwork,
        user: UserEntity,
        justSignedUp: Boolean,
        passwordless: Boolean?,
    ) {
        val userId = user.userId.toString()
        when (justSignedUp) {
            true -> eventTracker.trackSignUp(
                userId,
                userPreferences.isFacilityExcluded,
                user.emailAddress,
                !user.isEmailVerificationRequired,
                network,
            )
            false -> eventTracker.trackSignInResult(
                userId,
                userPreferences.isFacilityExcluded,
                user.emailAddress,
                !user.isEmailVerificationRequired,
                network,
                passwordless,
            )
        }
    }

    /**
     * Only LaunchHomeScreen finishes this screen. The other destinations open on top of it, so
     * back can still return here.
     */
    fun handleNavigationEvent(event: LaunchDestination) {
        when (event) {
            is LaunchDestination.LaunchLogin -> {
                eventTracker.trackLocationPermissionDenied()
                // The login deep link carries a second home deep link under the
                // "destinationIntent" extra, for the login screen to open after it succeeds.
                startActivity(
                    buildDeepLinkIntent("/login")
                        .putExtra(
                            "destinationIntent",
                            buildDeepLinkIntent("/home"),
                        ),
                )
            }

            is LaunchDestination.LaunchSignUp -> {
                eventTracker.trackOnboardingComplete()
                startActivity(
                    SignUpActivity.createIntent(
                        context = this,
                        destinationIntent = buildDeepLinkIntent("/home"),
                        screenMode = LoginActivity.Companion.ScreenMode.EMAIL,
                    ),
                )
            }

            is LaunchDestination.LaunchSelfServiceHelp -> Intent(
                this,
                SelfServiceHelpActivity::class.java,
            ).also {
                it.putExtra("selfServiceType", SupportIssueType.OTHER_ISSUES)
            }.also(::startActivity)

            is LaunchDestination.LaunchHomeScreen -> {
                startActivity(buildDeepLinkIntent("/home"))
                finish()
            }

        }
    }

    /**
     * Every branch runs with the binding as receiver. The this@LandingScreenActivity qualifiers
     * make sure dialogs and intents use the activity.
     */
    fun handleState(state: SignInState) {
        with(binding) {
            when (state) {
                is SignInState.LoggingInProgressState -> {
                    // Each in-progress state dismisses an earlier dialog before replacing the
                    // reference, so none is left unreachable.
                    if (::dialog.isInitialized) dialog.dismiss()
                    dialog = Dialogs.createDialogFromResource(this@LandingScreenActivity, Strings.loadingMessage)
                }

                is SignInState.LoginCompletedState -> {
                    // Skips the dismiss while the activity is finishing and logs that choice
                    // instead.
                    if (!isFinishing) {
                        dialog.dismiss()
                    } else {
                        Timber.i("Not dismissing dialog; LandingScreen shutting down")
                    }
                }

                is SignInState.SignInSuccessState -> {
                    // The user is authorized with the login controller before the account result
                    // is built from the same network state and user.
                    loginController.authorize(
                        networkState = state.networkState,
                        user = state.user,
                    )
                    // The result carries the account name, the account type and the access token.
                    // It is stored both as the result bundle and as the RESULT_OK data.
                    val intent = Intent().apply {
                        putExtra(AccountManager.KEY_ACCOUNT_NAME, state.user.emailAddress)
                        putExtra(AccountManager.KEY_ACCOUNT_TYPE, loginController.getAccountType())
                        putExtra(AccountManager.KEY_AUTHTOKEN, state.networkState.accessToken)
                    }.also {
                        setResultBundle(it.extras)
                        setResult(Activity.RESULT_OK, it)
                    }
                    notifyLoginSuccess(
                        network = state.networkState,
                        user = state.user,
                        justSignedUp = state.justCreated,
                        passwordless = state.passwordless,
                    )
                    // This reads the activity's launching intent, qualified explicitly because the
                    // local intent built above shadows the property name; the destination
                    // is started with a cleared task so that back cannot return here.
                    if (this@LandingScreenActivity.intent.hasExtra("destinationIntent")) {
                        startActivity(
                            this@LandingScreenActivity.intent.getParcelableExtra<Intent>("destinationIntent")?.apply {
                                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            },
                        )
                    }
                    setResult(3321)
                }

                is SignInState.SignInErrorState -> {
                    // The dialog's action sends ContactUsForErrorAction, so the view model handles
                    // the contact request like any other action.
                    Dialogs.createConfirmDialog(
                        this@LandingScreenActivity,
                        eventTracker = eventTracker,
                        entryPoint = entryPoint,
                        title = getString(Strings.signInErrorTitle),
                        text = getString(Strings.signInErrorMessage),
                        actionText = getString(Strings.contactUs),
                        action = { sendContactUsForError() },
                    )
                }

                is SignInState.ContinueWithGoogleState -> {
                    // The tap is tracked before the Auth0 flow starts. Its outcome comes back as
                    // an action through handleAuthSuccess or handleAuthError.
                    eventTracker.trackFavoriteTapped()
                    startAuthentication()
                }

                is SignInState.GoogleLoginErrorState -> {
                    Dialogs.createAnalyticsDialog(
                        eventTracker,
                        entryPoint,
                        this@LandingScreenActivity,
                        message = getString(Strings.googleLoginErrorMessage),
                        title = getString(Strings.googleLoginErrorTitle),
                    )
                }

                is SignInState.TrackContinueAsGuestState -> {
                    // Only tracking happens here; any navigation for the guest path arrives
                    // separately as a LaunchDestination.
                    eventTracker.trackScreenLeft(entryPoint)
                }

                is SignInState.FinishState -> {
                    finish()
                }
            }
        }
    }

    /**
     * The cast is unchecked, so any UiEvent that is not a LaunchDestination throws a
     * ClassCastException.
     */
    override fun onEvent(event: UiEvent) {
        handleNavigationEvent(event as LaunchDestination)
    }

    /**
     * Likewise, a state that is not a SignInState throws a ClassCastException.
     */
    override fun onStateChanged(state: UiState) {
        handleState(state as SignInState)
    }

    /**
     * The binding is inflated before setUpViews uses it. The crash deep link is handled after the
     * view model is attached, and the transition is applied last.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CheckoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUpViews()
        viewModel.attachView(this)
        handleDeepLink(intent.data)
        applyTransition()
    }

    /**
     * Runs on every start, not just the first one, so a user who becomes logged in elsewhere is
     * taken off this screen when they come back.
     */
    override fun onStart() {
        super.onStart()
        if (loginController.isLoggedIn()) {
            finish()
        }
    }
}
