/*
 * Lets a returning account holder sign back in, using either a password form or a web-based social
 * login, chosen from the login type the session manager recorded last time. onCreate inflates the
 * binding and then calls setupViews. setupViews wires every listener, then shows one of the two
 * layouts and stores the previous email. The password path enables submit only while an email is
 * shown and a password is typed, then passes both to signIn. The social path starts a web login
 * whose LoginCallback turns the credentials into an OAuth response for completeOAuthLogin, or
 * shows a login error.
 */
package com.ixlelix.android.ixlelix

import H9.R
import Ua.PollTokenController
import Xa.Analytics.ScreenSource
import Z9.LoginBinding
import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import c4.AuthError
import com.auth0.android.result.Credentials
import com.ixlelix.android.util.ViewUtils
import com.ixlelix.android.utility.auth.IxleLixOAuthResponse
import d4.LoginError
import e4.AuthCallback
import tb.IntentUtils
import timber.log.Timber

class AccountHolderLoginActivity : BaseLoginActivity() {

    override val screenSource = ScreenSource.SIGN_IN

    override val resultCode: Int
        get() = Activity.RESULT_OK

    /**
     * Set only when the previous login type is 0 or 3; other paths that read it before then find it
     * empty.
     */
    private var accountHolderEmail: String = ""
    /**
     * Assigned in onCreate before setupViews runs, and every listener reads it, so none of them
     * may fire earlier.
     */
    private lateinit var binding: LoginBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupViews()
    }

    override fun onBackPressed() {
        // Back presses are ignored on this screen.
    }

    private fun setupViews() {
        // The password is still empty here, so this leaves the button disabled; the state is
        // recomputed on each password change.
        updateSubmitButtonState()

        binding.passwordInput.setOnClickListener {
            scheduleScrollToEmail()
        }

        binding.passwordInput.setOnFocusChangeListener { _, b ->
            if (b) {
                scheduleScrollToEmail()
            }
        }

        binding.passwordInput.setTextChangeListener {
            updateSubmitButtonState()
        }

        // Only IME_ACTION_NEXT submits and returns true to consume the action; any other action
        // returns false and is left to default handling.
        binding.passwordInput.setOnEditorActionListener { id, _ ->
            if (id == EditorInfo.IME_ACTION_NEXT) {
                ViewUtils.hideKeyboard(this)
                submitLogin()
                true
            } else {
                false
            }
        }

        binding.resendVerification.setOnClickListener {
            // Sends whatever email is stored, which is empty unless the previous login type was 0
            // or 3.
            viewModel.resendVerification(accountHolderEmail)
        }

        binding.submit.setOnClickListener {
            submitLogin()
        }

        binding.social.setOnClickListener {
            loginController.startWebLogin(this, auth0Config, LoginCallback(this))
        }

        binding.tosText.setOnClickListener {
            ViewUtils.openUrl(this, "https://www.parkingapp.example/terms-of-use")
        }

        binding.privacyPolicyText.setOnClickListener {
            ViewUtils.openUrl(this, "https://www.parkingapp.example/privacy-policy")
        }

        binding.createAccount.setOnClickListener {
            // The create-account button does not start a sign-up; it goes through completeSignIn,
            // which records the prompt as dismissed and closes the screen.
            completeSignIn()
        }

        // -1 means no previous login is recorded, and both layouts stay as inflated. Any other
        // value, including ones outside 0, 1, 3 and 4, is still tracked below.
        if (sessionManager.previousLoginType() != -1) {
            val userType = sessionManager.previousLoginType()
            // Types 1 and 4 show the social login button; types 0 and 3 show the password form.
            if (userType == 1 || userType == 4) {
                binding.social.visibility = View.VISIBLE
                binding.credentials.visibility = View.GONE
            } else if (userType == 0 || userType == 3) {
                binding.credentials.visibility = View.VISIBLE
                binding.social.visibility = View.GONE
                // A null email becomes empty, which keeps submitLogin from calling signIn and
                // keeps the submit button disabled.
                val email = sessionManager.previousUserEmail() ?: ""
                accountHolderEmail = email
                binding.emailAddressTextView.text = formatEmail(email)
                Timber.tag("AccountLog: ").a("previousUserEmail is %s", sessionManager.previousUserEmail() ?: "")
            }
            analyticTracker.trackAccountHolderLogin(true, sessionManager.previousLoginType())
        }
    }

    private fun scheduleScrollToEmail(): Boolean {
        // Delays the scroll by 200 ms; the returned flag only says whether the runnable was
        // queued, and callers ignore it.
        return binding.scrollView.postDelayed({ scrollToEmail(this) }, 200)
    }

    private fun scrollToEmail(activity: AccountHolderLoginActivity) {
        val padding = activity
            .resources
            .getDimensionPixelSize(R.dimen.detail_intermediate_spot_margin)
        // Target y minus the scroll view's bottom plus padding, e.g. target y 900, bottom 600 and
        // padding 24 give scrollY 324.
        val scrollY = binding.scrollTarget.y.toInt() - binding.scrollView.bottom + padding
        binding.scrollView.smoothScrollTo(0, scrollY)
    }

    private fun updateSubmitButtonState() {
        // The shown email text stands in for the stored email here; the button needs both it and a
        // non-blank password.
        val shouldValidateEmail = binding.emailAddressTextView.visibility == View.VISIBLE &&
                !binding.emailAddressTextView.text.isNullOrBlank()
        val shouldEnableButton = !binding.passwordInput.text.isNullOrBlank() && shouldValidateEmail
        binding.submit.isEnabled = shouldEnableButton
    }

    private fun submitLogin() {
        ViewUtils.hideKeyboard(this)
        // Trimming before the blank check means a password made only of spaces never reaches
        // signIn.
        val password = binding.passwordInput.text.toString().trim()
        if (password.isNotBlank() && accountHolderEmail.isNotBlank()) {
            signIn(accountHolderEmail, password)
        }
    }

    private fun completeSignIn() {
        analyticTracker.trackSkip(ScreenSource.SIGN_IN)
        // Stores the current time and the dismissed flag before finishing, so the session manager
        // keeps when this prompt was skipped.
        sessionManager.setAccountHolderPromptTime(System.currentTimeMillis())
        sessionManager.setAccountHolderPromptDismissed(true)
        finish()
    }

    /**
     * Receives the web login result and forwards it to the owning activity, holding a reference to
     * that activity until the callback is released.
     */
    class LoginCallback internal constructor(
        private val activity: AccountHolderLoginActivity
    ) : AuthCallback {

        fun handleSuccess(credentials: Credentials) {
            val ixleLixOAuthResponse = IxleLixOAuthResponse(
                credentials.a(),
                credentials.d() ?: "",
                credentials.b().toString()
            )
            activity.completeOAuthLogin(
                PollTokenController.fromOAuthResponse(ixleLixOAuthResponse, 4),
                IntentUtils.extractUserInfo(credentials),
                null,
                IntentUtils.extractUserMetadata(credentials)
            )
        }

        fun handleError(error: LoginError) {
            Timber.d(error)
            activity.showLoginError()
        }

        /**
         * Both overrides cast without checking: an error that is not a LoginError, or a result
         * that is not Credentials, throws ClassCastException.
         */
        override fun onFailure(error: AuthError) {
            handleError(error as LoginError)
        }

        override fun onSuccess(credentials: Any?) {
            handleSuccess(credentials as Credentials)
        }
    }
}
