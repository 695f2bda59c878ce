/*
 * Shows the sign-up screen and switches it between an initial chooser, a social sign-in option and
 * an email form, driven by the screenMode property. Every assignment to screenMode runs
 * updateVisibilityForMode, so click handlers and back handling change the layout only by setting
 * that property. The launch mode read from the intent is also kept in currentMode, which decides
 * whether back returns to the chooser or closes the screen. Email-form input keeps the submit
 * button's enabled state in sync, and submission validates the email before calling
 * createAccountWithEmail.
 */
package com.ixlelix.android.activity

import app.analytics.EventTracker
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Patterns
import android.view.View
import android.view.inputmethod.EditorInfo
import com.ixlelix.android.activity.LoginActivity.Companion.ScreenMode
import com.ixlelix.android.util.hideKeyboard
import com.ixlelix.android.util.openInBrowser
import com.ixlelix.android.util.registerBackCallback
import app.binding2.EmailFormBinding2
import app.res2.AppDrawables
import app.res2.BuildChecks
import app.res2.ColorResources
import resources.StringResources
import kotlin.properties.Delegates

class SignUpActivity : BaseLoginActivity() {
    public override val loginEventType: EventTracker.ScreenName
        get() = EventTracker.ScreenName.SIGN_UP
    public override val resultCode: Int?
        get() = Activity.RESULT_OK

    private lateinit var binding: EmailFormBinding2

    /**
     * Mode the screen was launched in; it stays INITIAL unless the intent carries a screenMode
     * extra.
     */
    private var currentMode = ScreenMode.INITIAL
    /**
     * The observer fires only on assignment, so the initial INITIAL value does not refresh
     * visibility; the layout's own defaults apply until something sets this.
     */
    private var screenMode by Delegates.observable(ScreenMode.INITIAL) { _, _, new -> updateVisibilityForMode(new) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerBackCallback(::handleBackPressed)
        binding = EmailFormBinding2.inflate(layoutInflater)
        setContentView(binding.root)
        bindListeners()
        val mode = if (BuildChecks.isAtLeastTiramisu()) {
            intent.getSerializableExtra("screenMode", ScreenMode::class.java)
        } else {
            intent.getSerializableExtra("screenMode") as? ScreenMode
        }
        // Setting screenMode here, after bindListeners and setContentView, is what applies the
        // launch mode's visibility.
        mode?.let {
            currentMode = it
            screenMode = it
        }
    }

    private fun bindListeners() {
        binding.closeButton.setOnClickListener { finish() }
        binding.inputSection.root.setOnClickListener { startSocialLogin() }
        binding.emailSection.root.setOnClickListener { screenMode = ScreenMode.EMAIL }
        binding.messageText.setOnClickListener {
            // When opened from the sign-in screen, finishing returns to it instead of stacking a
            // new LoginActivity on top.
            if (intent.getStringExtra("fromScreen") == EventTracker.ScreenName.SIGN_IN.label) {
                finish()
            } else {
                startActivity(
                    Intent(this, LoginActivity::class.java)
                        .putExtra("fromScreen", loginEventType.label)
                        .putExtra("destinationIntent", buildDeepLinkIntent("/home"))
                        .putExtra("finish_activity", true)
                )
            }
        }
        binding.switchSignUpMethod.setOnClickListener {
            // Any mode other than EMAIL, INITIAL included, toggles to EMAIL.
            screenMode = if (screenMode == ScreenMode.EMAIL) ScreenMode.GOOGLE else ScreenMode.EMAIL
        }
        binding.primaryButton.setOnClickListener { validateAndSubmit() }
        binding.tertiaryButton.setOnClickListener {
            openInBrowser(this, "https://app.example/terms-of-use")
        }
        binding.secondaryButton.setOnClickListener {
            openInBrowser(this, "https://app.example/privacy-policy")
        }
        binding.emailLayout.setOnTextChangeListener {
            updateEndIconVisibility(binding.emailLayout.emailEditText.isFocused, it)
            updateSubmitButton()
        }
        binding.emailLayout.setOnFocusChangedListener { _, isFocused ->
            updateEndIconVisibility(isFocused, binding.emailLayout.email)
        }
        binding.emailLayout.setEndIcon(AppDrawables.clearIcon) { binding.emailLayout.emailEditText.text?.clear() }
        binding.inputField.setTextChangeListener { updateSubmitButton() }
        // Sets the starting state before any text has been typed.
        updateSubmitButton()
        binding.inputField.setOnEditorActionListener { actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                hideKeyboard()
                validateAndSubmit()
                return@setOnEditorActionListener true
            }
            false
        }
    }

    private fun updateSubmitButton() {
        // The button is enabled only when the email matches the platform email pattern and
        // inputField reports itself valid, so it is re-evaluated on every change to either field.
        binding.primaryButton.isEnabled = Patterns.EMAIL_ADDRESS.matcher(
            binding.emailLayout.email
        ).matches() && binding.inputField.isValid()
    }

    private fun validateAndSubmit() {
        hideKeyboard()
        var isValid = true
        // Trims every character up to and including space, so leading or trailing control
        // characters are dropped as well as blanks.
        val email = binding.emailLayout.email.trim { it <= ' ' }
        val password = binding.inputField.getText().toString().trim { it <= ' ' }
        if (TextUtils.isEmpty(email)) {
            binding.emailLayout.setSmartError(getString(StringResources.emailRequiredError))
            isValid = false
        } else {
            binding.emailLayout.setSmartError(null)
        }
        // This check also runs on an empty email and sets the field's error again, so its outcome
        // decides which message stays on the field.
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            binding.emailLayout.setSmartError(getString(StringResources.invalidEmailError))
            isValid = false
        } else {
            binding.emailLayout.setSmartError(null)
        }
        // The logo tint mirrors the result: cleared on a valid submit, tinted with the error
        // colour otherwise.
        if (isValid) {
            createAccountWithEmail(email, password)
            binding.logoImage.clearColorFilter()
        } else {
            binding.logoImage.setColorFilter(getColor(ColorResources.errorTint))
        }
    }

    private fun updateEndIconVisibility(isFocused: Boolean, email: String) {
        binding.emailLayout.setEndIconVisibilty(isFocused && email.isNotEmpty())
    }

    private fun handleBackPressed() {
        // Back steps to the chooser only when the screen was launched at INITIAL and the user has
        // moved on; launched with, say, EMAIL, back closes the screen at once.
        if (
            screenMode != ScreenMode.INITIAL &&
            currentMode == ScreenMode.INITIAL
        ) {
            screenMode = ScreenMode.INITIAL
        } else {
            finish()
        }
    }

    private fun updateVisibilityForMode(mode: ScreenMode) {
        binding.inputSection.root.visibility = if (mode == ScreenMode.INITIAL || mode == ScreenMode.GOOGLE) View.VISIBLE else View.GONE
        binding.emailSection.root.visibility = if (mode == ScreenMode.INITIAL) View.VISIBLE else View.GONE
        binding.signInContainer.visibility = if (mode == ScreenMode.INITIAL) View.VISIBLE else View.GONE
        binding.emailContainer.visibility = if (mode == ScreenMode.EMAIL) View.VISIBLE else View.GONE
        // Compares by ScreenMode declaration order, so the switch shows for GOOGLE and any
        // constant declared after it.
        binding.switchSignUpMethod.visibility = if (mode >= ScreenMode.GOOGLE) View.VISIBLE else View.GONE
        if (binding.switchSignUpMethod.visibility == View.VISIBLE) {
            binding.switchSignUpMethod.setImageResource(if (mode == ScreenMode.EMAIL) AppDrawables.switchToGoogleIcon else AppDrawables.switchToEmailIcon)
        }
    }

    companion object {
        /**
         * Every argument is written as an extra even when null; forcePasswordReset is stored under
         * the "skip_verification" key.
         */
        fun createIntent(
            context: Context,
            destinationIntent: Intent? = null,
            fromScreen: String? = null,
            forcePasswordReset: Boolean? = null,
            screenMode: ScreenMode? = null,
        ) = Intent(context, SignUpActivity::class.java)
            .putExtra("fromScreen", fromScreen)
            .putExtra("destinationIntent", destinationIntent)
            .putExtra("skip_verification", forcePasswordReset)
            .putExtra("screenMode", screenMode)
    }
}
