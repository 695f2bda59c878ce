/*
 * Runs a sign-in screen that offers either password sign-in for a remembered account or OAuth
 * through Auth0, and the stored login method decides which layout is shown. setupViews connects
 * each control to a private handler and then picks the layout; the remembered email it loads there
 * is what submitLogin and requestPasswordReset use later. Password attempts go to
 * signInWithPassword and OAuth results go to onOAuthSignIn, both inherited from BaseLoginActivity,
 * while skipping records a guest choice and finishes. The submit button stays disabled until both
 * the shown email and the typed field have text, and it is checked again on every text change.
 */
package com.ixlelix.android.activity

import app.analytics.EventTracker
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import com.auth0.android.authentication.AuthenticationException
import com.auth0.android.result.Credentials
import com.ixlelix.android.util.MapTextUtils.maskEmail
import com.ixlelix.android.util.hideKeyboard
import com.ixlelix.android.util.openInBrowser
import com.ixlelix.android.util.registerBackCallback
import com.ixlelix.android.utility.auth.IxleLixOAuthResponse
import com.ixlelix.repository.getEmail
import com.ixlelix.repository.isJustCreated
import app.binding2.ReservationBinding
import auth.AuthNetwork
import app.res2.DimenRes
import timber.log.Timber

class AccountHolderLoginActivity : BaseLoginActivity() {
    /**
     * Set in onCreate before setupViews runs, so every handler wired there can rely on it being
     * initialised.
     */
    private lateinit var binding: ReservationBinding
    override val loginEventType: EventTracker.ScreenName = EventTracker.ScreenName.SIGN_IN
    private var accountHolderEmail: String = ""
    override val titleResId: Int = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // No-op back handler
        registerBackCallback { }
        binding = ReservationBinding.inflate(layoutInflater)

        setContentView(binding.root)
        setupViews()
    }

    private fun setupViews() {
        // Sets the initial enabled state before any text change can trigger the check again.
        updateSubmitButtonState()

        // Login field setup
        binding.inputField.setOnClickListener { onEmailClicked(it) }
        binding.inputField.setOnFocusChangeListener { v, f -> onEmailFocusChanged(v, f) }
        binding.inputField.setTextChangeListener { onEmailTextChanged(it) }
        binding.inputField.setOnEditorActionListener { id, ev -> onEditorAction(id, ev) }

        // Forgot password
        binding.primaryButton.setOnClickListener { requestPasswordReset(it) }

        // Submit button
        binding.secondaryButton.setOnClickListener { onSubmitClicked(it) }

        // OAuth sign-in
        binding.summaryLayout.setOnClickListener { startOAuthLogin(it) }

        // Legal links
        binding.cancelButton.setOnClickListener { openTermsOfUse(it) }
        binding.confirmButton.setOnClickListener { openPrivacyPolicy(it) }

        // Skip option
        binding.subtitleText.setOnClickListener { onSkipClicked(it) }

        // Adjust the layout to the last used screen type
        if (userPreferences.loginMethod != -1) {
            // A login method of -1 skips both the layout change and the tracking. Any value
            // other than 0, 1, 3 or 4 leaves the layout as inflated but is still tracked.
            when (userPreferences.loginMethod) {
                1, 4 -> {
                    binding.summaryLayout.visibility = View.VISIBLE
                    binding.footerLayout.visibility = View.GONE
                }
                0, 3 -> {
                    binding.footerLayout.visibility = View.VISIBLE
                    binding.summaryLayout.visibility = View.GONE
                    // This is the only place accountHolderEmail is set. submitLogin and
                    // requestPasswordReset read it, and find it empty unless this branch has run.
                    accountHolderEmail = userPreferences.previousUserEmail ?: ""
                    binding.emailAddressTextView.text = maskEmail(accountHolderEmail)
                    Timber.tag("AccountLog: ").d("previousUserEmail is %s", userPreferences.previousUserEmail ?: "")
                }
            }
            eventTracker.trackPhotoCarousel(true, userPreferences.loginMethod)
        }
    }

    private fun updateSubmitButtonState() {
        // With the email view visible and showing text, and the field holding "abc", both checks
        // pass; a hidden or blank email view, or a blank field, leaves the button disabled.
        val hasEmail = binding.emailAddressTextView.visibility == View.VISIBLE &&
            !binding.emailAddressTextView.text.isNullOrBlank()
        val hasLoginField = !binding.inputField.getText().isNullOrBlank()
        binding.secondaryButton.isEnabled = hasEmail && hasLoginField
    }

    private fun markSignedInAndFinish() {
        eventTracker.trackScreenLeft(EventTracker.ScreenName.SIGN_IN)
        // Stores the current wall-clock time in milliseconds together with the flag set on the
        // next line.
        userPreferences.timeContinueAsGuestClicked = System.currentTimeMillis()
        userPreferences.continueAsGuestClickedOnAccountLogin = true
        finish()
    }

    private fun onEmailClicked(view: View) {
        scrollToFieldDelayed()
    }

    private fun onEmailFocusChanged(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            scrollToFieldDelayed()
        }
    }

    private fun onEmailTextChanged(text: String?) {
        updateSubmitButtonState()
    }

    /**
     * Returns true only for the Next action, which consumes it; other actions return false so the
     * editor's default handling still runs.
     */
    private fun onEditorAction(actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            hideKeyboard()
            submitLogin()
        }
        return actionId == EditorInfo.IME_ACTION_NEXT
    }

    private fun requestPasswordReset(view: View) {
        // Launches the inherited activityResultLauncher with the remembered email as its input.
        activityResultLauncher.launch(accountHolderEmail)
    }

    private fun onSubmitClicked(view: View) {

        submitLogin()
    }

    private fun startOAuthLogin(view: View) {
        // Failures are routed to handleAuthError and results to handleAuthSuccess.
        loginController.loginWithAuth0(
            activity = this,
            auth0Config = auth0Config,
            onError = { handleAuthError(it) },
            onSuccess = { handleAuthSuccess(it) }
        )
    }

    private fun handleAuthError(error: AuthenticationException) {
        Timber.d(error)
        showGenericError()
    }

    private fun handleAuthSuccess(result: Credentials) {
        // Repacks the Auth0 credentials: a missing refresh token becomes an empty string, and the
        // expiry date is passed as its toString text.
        val responseData = IxleLixOAuthResponse(
            accessToken = result.accessToken,
            refreshToken = result.refreshToken.orEmpty(),
            expiresAt = result.expiresAt.toString(),
        )

        // An OAuth sign-in has no password, so null is passed; the just-created flag is read from
        // the credentials.
        onOAuthSignIn(
            network = AuthNetwork.fromOAuthResponse(responseData, 4),
            emailAddress = result.getEmail(),
            userPassword = null,
            justCreated = result.isJustCreated
        )
    }

    private fun openTermsOfUse(view: View) {
        openInBrowser(this, "https://company.example/terms-of-use")
    }

    private fun openPrivacyPolicy(view: View) {
        openInBrowser(this, "https://company.example/privacy-policy")
    }

    private fun onSkipClicked(view: View) {
        // Skipping records when the user chose to go on as a guest, and that they did.
        markSignedInAndFinish()
    }

    /**
     * Attempts to log in with the provided credentials
     */
    private fun submitLogin() {
        hideKeyboard()
        // Trims spaces and control characters (any char at or below ' ') from both ends; if the
        // field is empty or there is no remembered email, the method returns without signing in or
        // showing anything.
        val loginField = binding.inputField.getText().toString().trim { it <= ' ' }
        if (!loginField.isBlank() && !accountHolderEmail.isBlank()) {
            signInWithPassword(accountHolderEmail, loginField)
        }
    }

    /**
     * Scrolls the form after a short delay so the input stays visible
     */
    private fun scrollToFieldDelayed(): Boolean {
        // The binding is captured in a local so the delayed runnable scrolls the views that
        // existed when it was posted; the return value is whether postDelayed queued the runnable.
        val boundBinding = binding
        return boundBinding.scrollView.postDelayed({ scrollToFieldPosition(boundBinding) }, 200L)
    }

    private fun scrollToFieldPosition(binding: ReservationBinding) {
        val padding = resources.getDimensionPixelSize(DimenRes.scroll_offset)
        // The target y is the details layout's top minus the scroll view's bottom plus the offset:
        // with y 1500, bottom 1000 and offset 48, it scrolls to 548.
        binding.scrollView.smoothScrollTo(0,
            binding.detailsLayout.y.toInt() - binding.scrollView.bottom + padding)
    }
}
