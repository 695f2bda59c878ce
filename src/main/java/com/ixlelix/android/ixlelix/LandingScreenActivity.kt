/*
 * Runs the landing screen as the view side of an MVI loop. Each tap, credential result and login
 * outcome is posted to eventRelay as a LandingAction. The bound LandingViewModel answers through
 * onState and onEvent, which cast to LandingState and LandingEvent and pass them to renderState
 * and handleEvent. Reading and saving stored credentials go through two intent-sender launchers,
 * and both clear loginController.isSigningIn when they return. On the LoggedIn state the screen
 * sets its result, persists the session and records analytics before it opens any destination
 * screen.
 */
package com.ixlelix.android.ixlelix

import actions.LandingAction
import analytics.AnalyticsClient
import analytics.AnalyticsTracker.ScreenSource
import android.accounts.AccountManager
import android.app.Activity
import android.content.Intent
import android.content.IntentSender
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.TypefaceSpan
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import auth.LoginResult
import com.auth0.android.authentication.AuthenticationException
import com.auth0.android.callback.Callback
import com.auth0.android.result.Credentials
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.ResolvableApiException
import com.ixlelix.android.model.UserEntity
import com.ixlelix.android.utility.auth.IxleLixOAuthResponse
import core.IntentUtils
import core.LoginController
import databinding.LandingScreenBinding
import events.LandingEvent
import mvi.ActivityEventSink
import mvi.EventBus
import mvi.MviEvent
import mvi.MviState
import reactive.EventSubject
import resources.AppResources
import resources.IdRes
import resources.TransitionRes
import session.SessionManager
import states.LandingState
import timber.log.Timber
import ui.BaseSignInActivity
import ui.DialogHelper
import ui.SupportIssueType
import viewmodel.LandingViewModel
import viewmodel.ViewModelBinder

/**
 * Serves as the chrome for the landing experience.
 */
class LandingScreenActivity :
    BaseSignInActivity(),
    GoogleApiClient.OnConnectionFailedListener,
    ActivityEventSink {

    lateinit var analyticsClient: AnalyticsClient
    lateinit var sessionManager: SessionManager
    /**
     * Assigned only when ShowErrorDialog is rendered, so DismissDialog must come after it or
     * reading this lateinit throws.
     */
    lateinit var dialog: AlertDialog
    private lateinit var binding: LandingScreenBinding
    /**
     * Must be set before onCreate reaches ViewModelBinder.bind, since reading an unset lateinit
     * throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: LandingViewModel

    /**
     * Every user action in this activity is posted to this subject through EventBus.post.
     */
    override val eventRelay: EventSubject<LandingAction> = EventSubject.create()
    private val screenSource = ScreenSource.FIRST_TIME_EXPERIENCE

    /**
     * Posts CredentialPicked with null, so one action covers both a picked credential and no
     * credential.
     */
    override fun onNoCredentials() {
        EventBus.post(LandingAction.CredentialPicked(null), eventRelay)
    }

    override fun onState(state: MviState) {
        renderState(state as LandingState)
    }

    override fun onEvent(event: MviEvent) {
        handleEvent(event as LandingEvent)
    }

    /**
     * Registered in a field initializer so it exists before the activity starts, which the
     * activity result API requires.
     */
    private val credentialReadLauncher =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
            loginController.isSigningIn = false
            // A successful result with no Credential extra posts nothing; any other result code
            // falls back to onNoCredentials.
            if (result.resultCode == Activity.RESULT_OK) {
                result.data?.getParcelableExtra<Credential>(Credential.EXTRA_KEY)?.also { credential ->
                    onCredentialPicked(credential)
                }
            } else {
                Timber.d("Credential Read: NOT OK")
                onNoCredentials()
            }
        }

    private val saveCredentialLauncher =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
            loginController.isSigningIn = false
            // Only a successful save shows the toast; any other result only clears the signing-in
            // flag.
            if (result.resultCode == Activity.RESULT_OK) {
                Toast.makeText(this, getText(AppResources.credentialSavedMessage), Toast.LENGTH_SHORT).show()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LandingScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupViews()
        // Views are set up before binding, so the first rendered state finds the texts and
        // listeners already in place.
        ViewModelBinder.bind(viewModel, this)
        handleIntentUri(intent.data)
        applyTransition(true)
    }

    override fun onStart() {
        super.onStart()
        // Closes landing whenever it starts while already logged in, for example on return from a
        // login finished elsewhere.
        if (loginController.isLoggedIn) {
            finish()
        }
    }

    /**
     * On failure it posts Started so the landing flow starts again. On success it builds the same
     * LoginResult shape as the guest checkout callback and posts LoginSucceeded with null as the
     * third argument.
     */
    private fun startAuth0Login() {
        loginController.login(this, auth0Config, object : Callback<Credentials, AuthenticationException> {
            override fun onFailure(error: AuthenticationException) {
                Timber.d(error)
                resumeLanding()
            }

            override fun onSuccess(result: Credentials) {
                val authResult = LoginResult.create(
                    IxleLixOAuthResponse(
                        result.a(),
                        result.d() ?: "",
                        result.expiresAt.toString()
                    ),
                    4
                )
                val newUser = IntentUtils.newUser(result)
                val requiresVerification = IntentUtils.requiresVerification(result)
                EventBus.post(
                    LandingAction.LoginSucceeded(authResult, newUser, null, requiresVerification),
                    eventRelay
                )
            }
        })
    }

    private fun handleIntentUri(intentUri: Uri?) {
        // Any path containing /crash matches, for example /debug/crash; a null URI or null path
        // posts nothing.
        intentUri?.path?.also { path ->
            if (path.contains("/crash")) {
                EventBus.post(LandingAction.CrashRequested(intentUri), eventRelay)
            }
        }
    }

    @Suppress("DEPRECATION")
    public override fun onCredentialPicked(credential: Credential) {
        EventBus.post(LandingAction.CredentialPicked(credential), eventRelay)
    }

    private fun dispatchRetry() {
        EventBus.post(LandingAction.Retry, eventRelay)
    }

    /**
     * Only entering applies an animation; passing false leaves the default transition.
     */
    private fun applyTransition(isEnter: Boolean) {
        if (isEnter) {
            overridePendingTransition(TransitionRes.enterAnimation, TransitionRes.exitAnimation)
        }
    }

    private fun setupViews() {
        analyticsTracker.trackLandingShown()
        bindLandingHeading()
        bindSignUpControls()
        bindSignInControls()
        bindLandingFooter()
        bindHelpControls()
        toolbarController.setHomeUpEnabled(true)
    }

    private fun bindLandingHeading() {
        // Styles characters 21 through 27 of the headline. The string must be at least 28
        // characters long or setSpan throws, so edits to the text need new indices.
        findViewById<TextView>(IdRes.landingHeadlineText).text =
            SpannableString(getString(AppResources.landingHeadline)).apply {
                setSpan(
                    TypefaceSpan("sans-serif-medium"),
                    21,
                    28,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
    }

    private fun bindLandingFooter() {
        // Styles characters 25 through 30, so the footer string must be at least 31 characters
        // long for setSpan to succeed.
        findViewById<TextView>(IdRes.landingFooterText).text =
            SpannableString(getString(AppResources.landingFooter)).apply {
                setSpan(
                    TypefaceSpan("sans-serif-medium"),
                    25,
                    31,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
    }

    private fun bindHelpControls() {
        binding.helpButton.setOnClickListener {
            EventBus.post(LandingAction.HelpClicked, eventRelay)
        }
    }

    private fun bindSignUpControls() {
        binding.signUpButton.root.setOnClickListener {
            EventBus.post(LandingAction.SignUpClicked, eventRelay)
        }
    }

    private fun bindSignInControls() {
        binding.signInButton.root.setOnClickListener {
            EventBus.post(LandingAction.SignInClicked, eventRelay)
        }
        binding.guestButton.setOnClickListener {
            EventBus.post(LandingAction.GuestClicked, eventRelay)
        }
    }

    private fun resumeLanding() {
        EventBus.post(LandingAction.Started, eventRelay)
    }

    override fun onResolutionRequired(resolvableApiException: ResolvableApiException) {
        EventBus.post(LandingAction.ResolutionNeeded(resolvableApiException), eventRelay)
    }

    /**
     * A failed connection is handled like a failed login: the flow goes back to Started.
     */
    override fun onConnectionFailed(connectionResult: ConnectionResult) {
        resumeLanding()
    }

    /**
     * New accounts go to trackLogin. Existing accounts go to trackLoginWithFlag, which also
     * receives emailVerified, possibly null. Both receive the negation of
     * isEmailVerificationRequired.
     */
    private fun trackLoginCompleted(
        authResult: LoginResult,
        user: UserEntity,
        isNewUser: Boolean,
        emailVerified: Boolean?
    ) {
        val userId = user.userId.toString()
        if (isNewUser) {
            analyticsTracker.trackLogin(
                userId,
                toolbarController.titleText,
                user.emailAddress,
                !user.isEmailVerificationRequired,
                authResult
            )
        } else {
            analyticsTracker.trackLoginWithFlag(
                userId,
                toolbarController.titleText,
                user.emailAddress,
                !user.isEmailVerificationRequired,
                authResult,
                emailVerified
            )
        }
    }

    fun renderState(state: LandingState) {
        when (state) {
            is LandingState.Ready -> {
                analyticsTracker.trackLoginStarted()
                // Credentials are requested only when not logged in, so rendering Ready after
                // login only records the analytics event.
                if (!loginController.isLoggedIn) {
                    loginController.requestCredentials(this)
                }
            }
            is LandingState.StartLogin -> {
                analyticsTracker.trackRetry()
                startAuth0Login()
            }
            is LandingState.ShowScreen -> analyticsTracker.trackScreenView(screenSource)
            is LandingState.ShowInfoDialog -> DialogHelper.showInfo(
                analyticsTracker,
                screenSource,
                this,
                getString(AppResources.infoDialogMessage),
                positiveButton = getString(AppResources.infoDialogButton)
            )
            is LandingState.ShowRetryDialog -> DialogHelper.showConfirmation(
                this,
                analyticsTracker,
                screenSource,
                getString(AppResources.retryDialogTitle),
                getString(AppResources.retryDialogMessage),
                getString(AppResources.retryDialogButton),
                ::dispatchRetry
            )
            is LandingState.ShowErrorDialog -> {
                // The returned dialog is kept so a later DismissDialog state can close it.
                dialog = DialogHelper.showAlert(
                    this,
                    AppResources.loadingMessage
                )
            }
            is LandingState.DismissDialog -> {
                // While the activity is finishing, the dialog is left as it is and only a log line
                // is written.
                if (!isFinishing) {
                    dialog.dismiss()
                } else {
                    Timber.f("Not dismissing dialog; LandingScreen shutting down")
                }
            }
            is LandingState.LoggedIn -> {
                val authResult = state.authResult
                val user = state.user
                // The result data carries the user's email as the account name, the controller's
                // account type and the access token, under AccountManager keys.
                val data = Intent().apply {
                    putExtra(AccountManager.KEY_ACCOUNT_NAME, user.emailAddress)
                    putExtra(AccountManager.KEY_ACCOUNT_TYPE, loginController.accountType)
                    putExtra(AccountManager.KEY_AUTHTOKEN, authResult.accessToken)
                }
                applyLoginExtras(data.extras)
                setResult(Activity.RESULT_OK, data)
                LoginController.persistSession(loginController, authResult, state.user)

                // LoggedIn does not finish the activity; closing happens on the Finished state or
                // in onStart once logged in.
                trackLoginCompleted(authResult, user, state.isNewAccount, state.emailVerified)

                // The check reads the "destinationIntent" extra from the intent that started this
                // screen. The launched intent clears the task so back does not return to landing.
                if (intent.hasExtra("destinationIntent")) {
                    startActivity(intent.getParcelableExtra<Intent>("destinationIntent")?.apply {
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    })
                }

                setResult(3321)
            }
            is LandingState.Finished -> finish()
        }
    }

    fun handleEvent(event: LandingEvent) {
        when (event) {
            is LandingEvent.Done -> {
                startActivity(buildRouteIntent("/home"))
                finish()
            }
            is LandingEvent.ReadCredentialRequired -> try {
                // If the resolution cannot be sent, the exception is passed to Timber.n and
                // nothing else changes, including isSigningIn.
                credentialReadLauncher.launch(IntentSenderRequest.Builder(event.resolution.resolution).build())
            } catch (exception: IntentSender.SendIntentException) {
                Timber.n(exception)
            }
            is LandingEvent.SaveCredentialRequired -> try {
                saveCredentialLauncher.launch(IntentSenderRequest.Builder(event.resolution.resolution).build())
            } catch (exception: IntentSender.SendIntentException) {
                Timber.n(exception)
            }
            is LandingEvent.CredentialSelected -> {
                // Puts a /home intent under the same destinationIntent key that the LoggedIn
                // branch reads from this screen's own launching intent; a null credential leaves
                // out the credential extra.
                startActivity(buildRouteIntent("/login").apply {
                    val destinationIntent = buildRouteIntent("/home")
                    putExtra("destinationIntent", destinationIntent)
                    event.credential?.let { credential ->
                        putExtra("smart_lock_credential_key", credential)
                    }
                })
            }
            is LandingEvent.SignUpRequested -> {
                // Sign-up is tracked before its screen opens, and /home is passed as the place to
                // go afterwards.
                analyticsTracker.trackSignUpStarted()
                startActivity(
                    SignUpActivity.createIntent(
                        this,
                        buildRouteIntent("/home")
                    )
                )
            }
            is LandingEvent.SelfServiceHelp -> startActivity(
                Intent(this, SelfServiceHelpActivity::class.java).apply {
                    // Help always opens with the OTHER_ISSUES type, whatever led here.
                    this.putExtra("selfServiceType", SupportIssueType.OTHER_ISSUES)
                }
            )
        }
    }
}
