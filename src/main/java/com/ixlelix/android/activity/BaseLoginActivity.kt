package com.ixlelix.android.activity

import android.content.Intent
import app.analytics.EventTracker
import app.booking.util.logThrowable
import app.mapper.toUserEntity
import auth.AuthNetwork
import com.auth0.android.authentication.AuthenticationException
import com.auth0.android.callback.Callback
import com.auth0.android.result.Credentials
import com.ixlelix.android.model.UserEntity
import com.ixlelix.android.utility.auth.IxleLixOAuthResponse
import com.ixlelix.repository.isJustCreated
import dialogs.Dialogs
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import res.Strings

/**
 * Base of the sign-in and sign-up screens: e-mail and password, Google through Auth0's login page
 * and a new e-mail account on the backend. Each way ends in a started session, the result for the
 * caller and the intent the caller passed as "destinationIntent".
 */
abstract class BaseLoginActivity : AuthenticatorActivityBase() {

    /** The screen reported with this screen's sign-in events and error dialogs. */
    abstract val loginEventType: EventTracker.ScreenName

    /** The result code set after a sign-in; null sets none. */
    open val resultCode: Int? = null

    /** True when sign-in was opened for a prepay purchase: PrepaySigninActivity passes "prepay_product" on. */
    val isPrepayFlow: Boolean
        get() = intent.hasExtra("prepay_product")

    private val disposables = CompositeDisposable()

    /** Opens the password reset request for the given e-mail; its "sign up" answer opens sign-up. */
    val activityResultLauncher = registerForActivityResult(
        RequestResetPasswordActivity.RequestResetPasswordActivityResultContract(),
    ) { signUp ->
        if (signUp == true) {
            startActivity(SignUpActivity.createIntent(this, buildDeepLinkIntent("/home"), loginEventType.label))
        }
    }

    /** E-mail and password against the backend (sign-in method 0). */
    fun signInWithPassword(email: String, password: String) {
        signIn(loginController.signIn(email, password).map { AuthNetworkUser(loginController.currentAuthNetwork(), it, false) })
    }

    /** Google through Auth0's login page (sign-in method 4), as the landing screen does. */
    fun startSocialLogin() {
        loginController.loginWithAuth0(
            activity = this,
            auth0Config = auth0Config,
            onError = ::onAuthError,
            onSuccess = { signInWithCredentials(it, 4) },
        )
    }

    /** A new account on the backend, then signed in with its e-mail and password (sign-in method 0). */
    fun createAccountWithEmail(email: String, password: String) {
        signIn(
            baseUserRepository.createAccount(email, password)
                .flatMap { loginController.signIn(email, password) }
                .map { AuthNetworkUser(loginController.currentAuthNetwork(), it, true) },
        )
    }

    private fun signInWithCredentials(credentials: Credentials, networkType: Int, justCreated: Boolean = credentials.isJustCreated) {
        val network = AuthNetwork.fromOAuthResponse(
            IxleLixOAuthResponse(
                accessToken = credentials.accessToken,
                refreshToken = credentials.refreshToken.orEmpty(),
                expiresAt = credentials.expiresAt.toString(),
            ),
            networkType,
        )
        onOAuthSignIn(network, null, null, justCreated)
    }

    /** Signs in with a network already obtained through OAuth; the e-mail and password are not needed for it. */
    fun onOAuthSignIn(network: AuthNetwork, emailAddress: String?, userPassword: String?, justCreated: Boolean) {
        signIn(
            baseUserRepository.fetchUserByAuth("Bearer " + network.accessToken).map { user ->
                val entity = user.toUserEntity()
                loginController.authorize(network, entity, justCreated)
                AuthNetworkUser(network, entity, justCreated)
            },
        )
    }

    private fun signIn(request: Single<AuthNetworkUser>) {
        val dialog = Dialogs.createDialogFromResource(this, Strings.loadingMessage)
        disposables.add(
            request
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { dialog.dismiss() }
                .subscribe(::onSignedIn) { error ->
                    logThrowable(error)
                    showSignInError()
                },
        )
    }

    private fun onSignedIn(signedIn: AuthNetworkUser) {
        val (network, user, justCreated) = signedIn
        if (justCreated) {
            eventTracker.trackSignUp(user.userId.toString(), userPreferences.isFacilityExcluded, user.emailAddress, !user.isEmailVerificationRequired, network)
        } else {
            eventTracker.trackSignInResult(user.userId.toString(), userPreferences.isFacilityExcluded, user.emailAddress, !user.isEmailVerificationRequired, network, false)
        }
        setResultBundle(
            Intent()
                .putExtra(android.accounts.AccountManager.KEY_ACCOUNT_NAME, user.emailAddress)
                .putExtra(android.accounts.AccountManager.KEY_ACCOUNT_TYPE, loginController.getAccountType())
                .putExtra(android.accounts.AccountManager.KEY_AUTHTOKEN, network?.accessToken)
                .extras,
        )
        resultCode?.let { setResult(it) }
        intent.getParcelableExtra<Intent>("destinationIntent")?.let {
            startActivity(it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK))
        }
        finish()
    }

    private fun onAuthError(error: AuthenticationException) {
        logThrowable(error)
        showSignInError()
    }

    fun showGenericError() = showSignInError()

    private fun showSignInError() {
        Dialogs.createAnalyticsDialog(
            eventTracker,
            loginEventType,
            this,
            message = getString(Strings.signInErrorMessage),
            title = getString(Strings.signInErrorTitle),
        )
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }

    private data class AuthNetworkUser(val network: AuthNetwork?, val user: UserEntity, val justCreated: Boolean)
}
