/*
 * Sign-up screen that moves between an initial options view, an email form and a Google mode by
 * assigning screenMode; its delegate then calls applyScreenMode to show and hide views. onCreate
 * inflates the binding before setUpListeners wires the click, text, focus and editor listeners.
 * The continue button stays enabled only while the email matches the platform email pattern and
 * the password input reports valid. Submitting checks the trimmed email again, shows errors on the
 * field and tints the info icon. Back from EMAIL or GOOGLE returns to INITIAL instead of closing.
 */
package com.ixlelix.android.ixlelix

import analytics.AnalyticsTracker2
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Patterns
import android.view.inputmethod.EditorInfo
import androidx.core.view.isVisible
import com.ixlelix.android.ixlelix.LoginActivity.Companion.ScreenMode
import com.ixlelix.android.util.ViewUtils
import core.AppResources
import core.ColorRes
import core.DrawableRes
import databinding.SignUpBinding

class SignUpActivity : BaseActivity() {

    companion object {
        /**
         * Called from ScreenModeProperty.afterChange. The companion can reach the private
         * applyScreenMode, but the delegate class cannot.
         */
        fun onScreenModeChanged(activity: SignUpActivity, mode: ScreenMode) {
            activity.applyScreenMode(mode)
        }

        /**
         * Each argument is stored under its own extra key, even when it is null. The sign-in link
         * later compares fromScreen with the SIGN_IN screen key.
         */
        fun createIntent(
            context: Context,
            destinationIntent: Intent? = null,
            fromScreen: String? = null,
            skipVerification: Boolean? = null,
        ): Intent = Intent(context, SignUpActivity::class.java)
            .putExtra("fromScreen", fromScreen)
            .putExtra("destinationIntent", destinationIntent)
            .putExtra("skip_verification", skipVerification)
    }

    override val screenSource get() = AnalyticsTracker2.ScreenSource.SIGN_UP

    override val defaultMenuId get() = -1

    /**
     * The starting value INITIAL does not trigger afterChange. Only later assignments run
     * applyScreenMode, which needs binding to be set already.
     */
    private var screenMode: ScreenMode by ScreenModeProperty(ScreenMode.INITIAL, this)

    /**
     * Assigned in onCreate. Any read before that throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: SignUpBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SignUpBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUpListeners()
    }

    private fun updateContinueButton() {
        val isEmailValid = Patterns.EMAIL_ADDRESS.matcher(binding.emailField.email).matches()
        binding.submitButton.isEnabled = isEmailValid && binding.passwordInput.isValid
    }

    private fun applyScreenMode(mode: ScreenMode) {
        // Shown in INITIAL and GOOGLE, hidden in EMAIL.
        binding.backButtonLayout.root.isVisible = mode in arrayOf(ScreenMode.INITIAL, ScreenMode.GOOGLE)
        binding.initialOptions.root.isVisible = mode == ScreenMode.INITIAL
        binding.signInContainer.isVisible = mode == ScreenMode.INITIAL
        binding.emailContainer.isVisible = mode == ScreenMode.EMAIL
        // Relies on the declaration order of ScreenMode: the switch shows for GOOGLE and for any
        // constant declared after it.
        binding.switchSignUpMethod.isVisible = mode >= ScreenMode.GOOGLE
        // Reads back the visibility just set, so the icon changes only when the switch is shown.
        // EMAIL gets the email icon and any other shown mode gets the Google icon.
        if (binding.switchSignUpMethod.isVisible) {
            binding.switchSignUpMethod.setImageResource(
                if (mode == ScreenMode.EMAIL) {
                    DrawableRes.ic_switch_method_email
                } else {
                    DrawableRes.ic_switch_method_google
                },
            )
        }
    }

    private fun setUpListeners() {
        binding.closeButton.setOnClickListener { finish() }
        binding.backButtonLayout.root.setOnClickListener { signUpWithGoogle() }
        binding.initialOptions.root.setOnClickListener {
            screenMode = ScreenMode.EMAIL
        }
        binding.signInLink.setOnClickListener {
            // If this screen was opened from sign-in, finishing returns to that screen rather than
            // stacking a new one. Otherwise it opens LoginActivity with a /home deep link as
            // destination and the finish_activity flag.
            if (intent.getStringExtra("fromScreen") == AnalyticsTracker2.ScreenSource.SIGN_IN.key()) {
                finish()
            } else {
                startActivity(
                    Intent(this, LoginActivity::class.java)
                        .putExtra("fromScreen", screenSource.key())
                        .putExtra("destinationIntent", createDeepLinkIntent("/home"))
                        .putExtra("finish_activity", true),
                )
            }
        }
        binding.switchSignUpMethod.setOnClickListener {
            // Toggles between EMAIL and GOOGLE. From any other mode, such as INITIAL, it goes to
            // EMAIL.
            screenMode = if (screenMode == ScreenMode.EMAIL) {
                ScreenMode.GOOGLE
            } else {
                ScreenMode.EMAIL
            }
        }
        binding.submitButton.setOnClickListener { validateAndSignUp() }
        binding.termsLink.setOnClickListener {
            ViewUtils.openUrl(this, "https://parking.example/terms-of-use")
        }
        binding.privacyLink.setOnClickListener {
            ViewUtils.openUrl(this, "https://parking.example/privacy-policy")
        }

        // The clear icon shows only while the email field has focus and is non-empty. Text changes
        // also re-check the continue button.
        binding.emailField.setOnTextChangeListener {
            setEmailEndIconVisible(binding.emailField.emailEditText.isFocused, it)
            updateContinueButton()
        }
        binding.emailField.setOnFocusChangedListener { _, hasFocus ->
            setEmailEndIconVisible(hasFocus, binding.emailField.email)
        }
        binding.emailField.setEndIconAction(
            drawable = DrawableRes.ic_clear,
            doOnClick = { binding.emailField.emailEditText.text.clear() },
        )
        binding.passwordInput.setTextChangeListener {
            updateContinueButton()
        }
        // Runs once at setup so the button reflects any text already in the fields before the
        // first edit.
        updateContinueButton()
        binding.passwordInput.setOnEditorActionListener { actionId, _ ->
            when (actionId) {
                // The IME "next" action on the password field submits the form. Any other action
                // is left to default handling.
                EditorInfo.IME_ACTION_NEXT -> {
                    ViewUtils.hideKeyboard(this)
                    validateAndSignUp()
                    true
                }
                else -> false
            }
        }
    }

    private fun setEmailEndIconVisible(visible: Boolean, email: String) {
        val isEmpty = email.isEmpty()
        binding.emailField.setEndIconVisibilty(visible && !isEmpty)
    }

    private fun validateAndSignUp() {
        ViewUtils.hideKeyboard(this)
        // Trimming every char <= ' ' removes control characters as well as spaces, like Java's
        // String.trim.
        val emailEntered = binding.emailField.email.trim { it <= ' ' }
        val passwordEntered = binding.passwordInput.text.toString().trim { it <= ' ' }

        val emailValid = when {
            TextUtils.isEmpty(emailEntered) -> {
                binding.emailField.setSmartError(getString(AppResources.error_email_empty))
                false
            }
            else -> {
                binding.emailField.setSmartError(null)
                true
            }
        }

        // An empty string also fails this match, so the message set below replaces the one set by
        // the empty check.
        val emailMatch = Patterns.EMAIL_ADDRESS.matcher(emailEntered).matches()
        // Requires both the pattern match and a non-empty email. The field keeps whichever error
        // this branch sets.
        val allValid = when {
            !emailMatch -> {
                binding.emailField.setSmartError(getString(AppResources.error_email_invalid))
                false
            }
            else -> {
                binding.emailField.setSmartError(null)
                emailValid
            }
        }

        // On success the info icon loses its error tint. On failure it is tinted with error_tint
        // and signUp is not called.
        if (allValid) {
            signUp(emailEntered, passwordEntered)
            binding.infoIcon.clearColorFilter()
        } else {
            binding.infoIcon.setColorFilter(getColor(ColorRes.error_tint))
        }
    }

    override fun onBackPressed() {
        // Both non-initial modes step back to INITIAL. Only INITIAL lets the system back action
        // close the activity.
        if (screenMode == ScreenMode.EMAIL || screenMode == ScreenMode.GOOGLE) {
            screenMode = ScreenMode.INITIAL
        } else {
            super.onBackPressed()
        }
    }
}
