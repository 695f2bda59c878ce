/*
 * Runs the sign-in screen for a guest who checked out with an email address. It shows that email,
 * enables submit only when the email and the typed input are both present, and starts the login
 * with both values when the user taps submit or presses the keyboard's next action. The guest
 * email comes from the launching intent or, if that extra is missing, from the stored reservation.
 * The email is shown only when the intent marks the guest as having an account. The social login
 * button hands off to the login controller, and the result comes back through
 * GuestCheckoutLoginCallback.
 */
package com.ixlelix.android.ixlelix

import analytics.AnalyticsTracker.ScreenSource
import android.os.Bundle
import android.view.inputmethod.EditorInfo
import androidx.core.view.isVisible
import com.ixlelix.android.util.ViewUtils
import databinding.GuestCheckoutLoginBinding
import resources.DimensionRes

class GuestCheckoutLoginActivity : BaseActivity() {

    private lateinit var binding: GuestCheckoutLoginBinding

    /**
     * Read once, on first use; a missing extra counts as false, which keeps the email text unset.
     */
    private val isGuestWithAccount: Boolean by lazy {
        intent.getBooleanExtra("is_guest_and_has_account", false)
    }

    /**
     * Cached on first access. The intent extra wins, and the reservation is read only when that
     * extra is absent. The value is null when neither exists, and then submit does nothing.
     */
    private val guestEmail: String? by lazy {
        intent.getStringExtra("showGuestEmail")
            ?: cancellationRepository.findReservation()?.emailAddress
    }

    override val analyticsScreen: ScreenSource = ScreenSource.SIGN_IN

    override val requestCode: Int? = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = GuestCheckoutLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupViews()
    }

    private fun setupViews() {
        updateSubmitState()
        guestEmail?.let {
            if (isGuestWithAccount) {
                binding.emailAddressTextView.text = it
            }
        }

        // The first flag is true only when the guest is marked as having an account and an email
        // was found.
        analyticsTracker.trackGuestLogin(
            isGuestWithAccount && guestEmail != null,
            sessionManager.isSessionValid()
        )

        binding.emailInput.setOnClickListener { scrollToFocusedField() }
        binding.emailInput.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) scrollToFocusedField()
        }
        binding.emailInput.setTextChangeListener { updateSubmitState() }
        // Returning true only for IME_ACTION_NEXT consumes that action; any other action is left
        // to default handling.
        binding.emailInput.setOnEditorActionListener { actionCode, _ ->
            if (actionCode == EditorInfo.IME_ACTION_NEXT) {
                ViewUtils.hideKeyboard(this)
                submitLogin()
            }
            actionCode == EditorInfo.IME_ACTION_NEXT
        }
        binding.emailHelpButton.setOnClickListener { helpDialogs.show(guestEmail) }
        binding.submitButton.setOnClickListener { submitLogin() }
        binding.socialLoginButton.setOnClickListener {
            loginController.login(this, auth0Config, GuestCheckoutLoginCallback(this))
        }
        binding.termsButton.setOnClickListener {
            ViewUtils.openUrl(this, "https://parking.example/terms-of-use")
        }
        binding.privacyButton.setOnClickListener {
            ViewUtils.openUrl(this, "https://parking.example/privacy-policy")
        }
        binding.closeButton.setOnClickListener { finish() }
    }

    /**
     * Sets the enabled state of the submit button depending on whether there is an email address
     * available and the input field is not blank.
     */
    private fun updateSubmitState() {
        val hasEmailAddress =
            binding.emailAddressTextView.isVisible && !binding.emailAddressTextView.text.isNullOrBlank()
        val inputIsNotEmpty = !binding.emailInput.text.isNullOrBlank()
        binding.submitButton.isEnabled = hasEmailAddress && inputIsNotEmpty
    }

    @Suppress("IMPLICIT_CAST_TO_ANY")
    private fun submitLogin() = ViewUtils.hideKeyboard(this).run {
        val email = binding.emailInput.text.toString().trim()
        // Nothing happens unless both the stored guest email and the trimmed input are non-blank;
        // no caller uses the value of the whole expression.
        return@run guestEmail?.let { trustedEmail ->
            if (email.isNotBlank() && trustedEmail.isNotBlank()) {
                startLoginFlow(trustedEmail, email)
            }
        }
    }

    /**
     * After a short delay, scrolls so that the input container sits above the bottom edge of the
     * scroll view, offset by the button height.
     */
    private fun scrollToFocusedField(): Boolean = binding.let { current ->
        return@let current.scrollView.postDelayed({
            // Example: a container y of 1500, a scroll view bottom of 1200 and a button height of
            // 150 give a target scroll of 450. The method returns true when the delayed runnable
            // was queued.
            resources.getDimensionPixelSize(DimensionRes.buttonHeight).let { buttonHeight ->
                current.scrollView.smoothScrollTo(
                    0,
                    current.emailContainer.y.toInt() - current.scrollView.bottom + buttonHeight
                )
            }
        }, 200)
    }
}
