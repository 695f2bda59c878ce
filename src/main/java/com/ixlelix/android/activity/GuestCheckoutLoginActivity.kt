/*
 * Shows a password form for a guest whose email comes from the launch extras or, failing that,
 * from the current or upcoming reservation. The confirm button is enabled only while the subtitle
 * shows a non-blank email and the password field is non-blank. Submitting, by the button or the
 * keyboard's next action, hands that email and the trimmed password to signInWithPassword. The
 * social button runs the Auth0 flow instead and passes the credentials to onOAuthSignIn. Focus and
 * taps on the field post a delayed scroll so the form stays in view.
 */
package com.ixlelix.android.activity

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.core.view.isVisible
import usecase.CurrentOrUpcomingReservationUseCase
import com.auth0.android.result.Credentials
import com.ixlelix.android.util.hideKeyboard
import com.ixlelix.android.util.openInBrowser
import com.ixlelix.android.utility.auth.IxleLixOAuthResponse
import com.ixlelix.repository.getEmail
import com.ixlelix.repository.isJustCreated
import app.analytics.EventTracker
import com.auth0.android.authentication.AuthenticationException
import app.binding2.DetailFormBinding
import res.Dimens
import auth.AuthNetwork
import javax.inject.Inject
import timber.log.Timber

class GuestCheckoutLoginActivity : BaseLoginActivity() {
    /**
     * Read once on first access; it is false when the extra is absent.
     */
    private val isGuestAndHasAccount by lazy { readGuestAndHasAccountExtra() }
    /**
     * Resolved once on first access. Its fallback calls the injected use case, so it must not be
     * read before injection has run.
     */
    private val guestEmail by lazy { resolveGuestEmail() }

    override val loginEventType: EventTracker.ScreenName
        get() = EventTracker.ScreenName.SIGN_IN

    val menuResId: Int?
        get() = -1
    private lateinit var binding: DetailFormBinding

    @Inject
    lateinit var getCurrentOrUpcomingReservationUseCase: CurrentOrUpcomingReservationUseCase

    /**
     * A non-null extra wins, even an empty one. Only when it is missing is the reservation asked,
     * so the result is null when neither source has an email.
     */
    private fun resolveGuestEmail(): String? {
        val extraGuestEmail = intent.getStringExtra("showGuestEmail")
        if (extraGuestEmail == null) {
            val reservation = getCurrentOrUpcomingReservationUseCase.getCurrentOrUpcomingReservation()
            return reservation?.emailAddress
        }
        return extraGuestEmail
    }

    /**
     * The subtitle holds text only once setUpListeners has copied the guest email into it, which
     * happens when the email is known and the has-account flag is true.
     */
    private fun updateContinueButtonState() {
        binding.confirmButton.isEnabled =
            binding.subtitle.isVisible &&
            !binding.subtitle.text.isNullOrBlank() &&
            !binding.inputField.getText().isNullOrBlank()
    }

    private fun readGuestAndHasAccountExtra(): Boolean {
        return intent.getBooleanExtra("is_guest_and_has_account", false)
    }

    /**
     * Needs the binding already inflated, so onCreate calls this only after setContentView.
     */
    private fun setUpListeners() {
        updateContinueButtonState()
        val guestEmail = guestEmail
        if (guestEmail != null && isGuestAndHasAccount) {
            binding.subtitle.text = guestEmail
        }
        // The first argument is true only when the guest has an account and an email was found.
        eventTracker.trackPhotoCarousel(isGuestAndHasAccount && guestEmail != null, userPreferences.loginMethod)
        binding.apply {
            inputField.setOnClickListener(::onSubmitClick)
            inputField.onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus -> onEmailFocusChange(view, hasFocus) }
            inputField.setTextChangeListener(::onTextChanged)
            inputField.setOnEditorActionListener { actionId, event -> onEditorAction(actionId, event) }
            actionButton.setOnClickListener(::onSaveEmailClick)
            confirmButton.setOnClickListener(::onLoginClick)
            secondaryButton.setOnClickListener(::onSocialLoginClick)
            primaryLabel.setOnClickListener(::onTermsClick)
            secondaryLabel.setOnClickListener(::onPrivacyClick)
            closeButton.setOnClickListener(::onCloseClick)
        }
    }

    private fun onSubmitClick(view: View) = scheduleScrollToField()

    private fun onCloseClick(view: View) = finish()

    private fun onEmailFocusChange(view: View, hasFocus: Boolean) {
        if (hasFocus) scheduleScrollToField()
    }

    private fun onTextChanged(text: String?) = updateContinueButtonState()

    /**
     * Returns true only for the next action, which consumes it. Every other action is left to
     * default handling.
     */
    private fun onEditorAction(actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            hideKeyboard()
            submitLogin()
        }
        return actionId == EditorInfo.IME_ACTION_NEXT
    }

    /**
     * The launcher receives the guest email as it stands, which may be null.
     */
    private fun onSaveEmailClick(view: View) = activityResultLauncher.launch(guestEmail)

    private fun onLoginClick(view: View) = submitLogin()

    private fun onSocialLoginClick(view: View) {
        loginController.loginWithAuth0(
            activity = this,
            auth0Config = auth0Config,
            onError = ::handleLoginError,
            onSuccess = ::handleLoginSuccess,
        )
    }

    private fun handleLoginError(error: AuthenticationException) {
        Timber.e(error)
        showGenericError()
    }

    /**
     * A missing refresh token becomes an empty string, expiresAt is passed as text, and no
     * password is sent because the sign-in came through OAuth.
     */
    private fun handleLoginSuccess(result: Credentials) {
        onOAuthSignIn(
            network = AuthNetwork.fromOAuthResponse(
                IxleLixOAuthResponse(
                    accessToken = result.accessToken,
                    refreshToken = result.refreshToken.orEmpty(),
                    expiresAt = result.expiresAt.toString(),
                ),
                networkType = 4,
            ),
            emailAddress = result.getEmail(),
            userPassword = null,
            justCreated = result.isJustCreated,
        )
    }

    private fun onPrivacyClick(view: View) = openInBrowser(this, "https://www.parkingapp.example/privacy-policy")

    private fun onTermsClick(view: View) = openInBrowser(this, "https://www.parkingapp.example/terms-of-use")

    private fun submitLogin() {
        hideKeyboard()
        // The trim drops every leading or trailing character at or below the space, meaning spaces
        // and control characters.
        val password = binding.inputField.getText().toString().trim { it <= ' ' }
        // If either the password or the email is blank or missing, nothing is sent and the form
        // stays as it is.
        guestEmail?.takeIf { password.isNotBlank() && it.isNotBlank() }?.let { email ->
            signInWithPassword(email = email, password = password)
        }
    }

    /**
     * Returns whether the runnable was posted. The 200 ms delay gives the layout time to settle,
     * for example after the keyboard opens.
     */
    private fun scheduleScrollToField(): Boolean {
        val binding = binding
        return binding.scrollView.postDelayed({ scrollToField(binding) }, 200L)
    }

    /**
     * Target y = infoSection.y − scrollView.bottom + offset. For example, y 1200, bottom 900 and
     * offset 48 give a scroll to 348.
     */
    private fun scrollToField(binding: DetailFormBinding) {
        val scrollAmount =
            resources.getDimensionPixelSize(Dimens.scrollOffset)
        binding.scrollView.smoothScrollTo(
            0,
            binding.infoSection.y.toInt() - binding.scrollView.bottom + scrollAmount,
        )
    }

    /**
     * Listeners are wired only after the binding exists, because setUpListeners reads and writes
     * its views.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DetailFormBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUpListeners()
    }
}
