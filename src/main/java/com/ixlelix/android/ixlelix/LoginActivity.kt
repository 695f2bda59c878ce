/*
 * Runs the sign-in screen. It reads launch extras to choose a starting mode and prefill the email,
 * replays the last stored sign-in path from userRepository, and wires each control to Google
 * sign-in, code sign-in, password sign-in or sign-up. The mode is held by a ScreenModeProperty
 * delegate, so every assignment to screenMode calls updateScreenMode, which shows or hides the
 * option views. Because updateScreenMode reads binding, binding must be inflated before the first
 * assignment to screenMode, which is why onCreate inflates it first.
 */
package com.ixlelix.android.ixlelix

import analytics.AnalyticsTracker2
import analytics.ExperimentManager
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Patterns
import android.view.View
import com.ixlelix.android.util.ViewUtils
import common.BuildVersion
import common.R
import databinding.ActivityLoginBinding
import javax.inject.Inject

/**
 * Login screen implementation.
 */
class LoginActivity : BaseActivity() {

    @Inject
    lateinit var experimentManager: ExperimentManager

    private lateinit var binding: ActivityLoginBinding
    /**
     * Saved email from restoreState. While it is non-null it takes priority over the typed text in
     * attemptSignIn and continueWithEmail, and updateSubmitButton counts it as a valid email. The
     * clear icon sets it to null, as does the first edit that differs from it.
     */
    private var email: String? = null

    override val screenSource = AnalyticsTracker2.ScreenSource.SIGN_IN
    override val defaultMenuId: Int? = -1

    /**
     * Every assignment triggers afterChange and so updateScreenMode, even when the same mode is
     * assigned again.
     */
    private var screenMode by ScreenModeProperty(ScreenMode.INITIAL, this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupListeners()

        // API 33 and later use the typed overload. Older versions use the untyped call with a safe
        // cast, so an extra of another type gives null instead of throwing.
        val screenMode = if (BuildVersion.isTiramisuOrLater()) {
            intent.getSerializableExtra(
                "screenMode",
                ScreenMode::class.java
            )
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra("screenMode") as? ScreenMode
        }
        // The mode changes only when the extra is present. Otherwise the delegate keeps INITIAL.
        if (screenMode != null) {
            this.screenMode = screenMode
        }

        val loginMode = if (BuildVersion.isTiramisuOrLater()) {
            intent.getSerializableExtra("loginMode", LoginMode::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra("loginMode") as? LoginMode
        }
        if (loginMode != null) {
            prefillFromIntent(loginMode)
        }
        // Runs after the intent extras, so a stored status can override them. For example, an
        // intent mode of GOOGLE with status 0 and a saved email ends in EMAIL.
        if (userRepository.loggedInStatus != -1) {
            restoreState(userRepository.loggedInStatus)
        }
        navigator.onLoginScreenOpened(false, userRepository.loggedInStatus)
    }

    /**
     * Statuses 1 and 4, which the Google paths write, lead to GOOGLE. Statuses 0 and 3, written by
     * the email paths, lead to EMAIL only when a non-empty last email exists. Any other value
     * leaves the mode unchanged. Each branch calls updateSignInOptions exactly once; the early
     * return prevents a second call.
     */
    private fun restoreState(loggedInStatus: Int) {
        when (loggedInStatus) {
            1, 4 -> {
                this.screenMode = ScreenMode.GOOGLE
                updateSignInOptions()
                return
            }
            0, 3 -> {
                userRepository.lastUsedEmail?.takeUnless { it.isEmpty() }?.let {
                    binding.emailInput.email = it
                    email = it
                    this.screenMode = ScreenMode.EMAIL
                }
            }
        }
        updateSignInOptions()
    }

    private fun prefillFromIntent(loginMode: LoginMode) {
        val fullName = intent.getStringExtra("name")
        // A missing email extra becomes an empty string, so the field is cleared rather than left
        // untouched.
        val emailAddress = intent.getStringExtra("email") ?: ""

        // Only S4B_LOGIN changes the screen; S4B_GOOGLE passes through with no effect.
        if (loginMode == LoginMode.S4B_LOGIN) {
            binding.emailInput.email = emailAddress
            fullName?.let {
                binding.titleText.text = getString(R.string.your_email, it)
            }
            this.screenMode = ScreenMode.EMAIL
        }
    }

    private fun startCodeSignIn(emailAddress: String) {
        val intent = CodeSignInActivity.createIntent(this, emailAddress)
        startActivity(intent)
    }

    private fun goToSignUp() {
        // When this screen was opened from sign-up, finishing returns to the screen below instead
        // of stacking another sign-up on top.
        if (intent.getStringExtra("fromScreen") == AnalyticsTracker2.ScreenSource.SIGN_UP.value) {
            finish()
        } else {
            startActivity(
                SignUpActivity.createIntent(
                    this,
                    resolveBackScreen("/home"),
                    screenSource.value
                )
            )
        }
    }

    private fun setupListeners() {
        updateSubmitButton()

        val fromScreen = intent.getStringExtra("fromScreen")
        // Defaults to false, so unless the caller asks to finish, closing resets the task to Home.
        val finishActivity = intent.getBooleanExtra("finish_activity", false)

        binding.closeButton.setOnClickListener {
            if (finishActivity) {
                finish()
            } else {
                // CLEAR_TASK with NEW_TASK drops the whole back stack, so Home becomes the only
                // screen.
                val intent = Intent(this, HomeActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                startActivity(intent)
            }
        }
        // Coming from checkout payment selection, the email field is made non-focusable so tapping
        // it does not raise the keyboard.
        val preventKeyboard =
            fromScreen == AnalyticsTracker2.ScreenSource.CHECKOUT_PAYMENT_SELECTION.value

        binding.apply {
            // Stays disabled until the text-change listener sees non-empty input.
            sendCodeButton.isEnabled = false
            emailInput.emailEditText.isFocusable = !preventKeyboard
            googleSignInOption.root.setOnClickListener {
                // The status is recorded before sign-in starts, so restoreState can replay the
                // Google path later.
                navigator.updateLoggedInStatus(1)
                startGoogleSignIn()
            }
            signInWithPasswordButton.setOnClickListener {
                signinWithPasswordGroup.visibility = View.VISIBLE
                navigator.updateLoggedInStatus(0)
                screenMode = ScreenMode.EMAIL
                emailSigninOptionsGroup.visibility = View.GONE
            }
            // An invalid address shows the error from validateEmail and starts nothing. The mode
            // still becomes EMAIL in both cases.
            sendCodeButton.setOnClickListener {
                ViewUtils.hideKeyboard(this@LoginActivity)
                val email = emailInput.email.trim()
                if (validateEmail()) {
                    startCodeSignIn(email)
                }
                screenMode = ScreenMode.EMAIL
            }
            emailSignInOption.root.setOnClickListener {
                updateSignInOptions()
                screenMode = ScreenMode.EMAIL
            }
            signUpButton.setOnClickListener {
                goToSignUp()
            }
            continueWithEmailButton.setOnClickListener {
                continueWithEmail()
            }
            // Toggles between paths. From GOOGLE it moves to EMAIL and uses status 3. From any
            // other mode it starts Google sign-in with status 4 and leaves the mode unchanged. A
            // status is written only when one was already stored.
            switchSignInMethod.setOnClickListener {
                val status: Int
                if (screenMode == ScreenMode.GOOGLE) {
                    screenMode = ScreenMode.EMAIL
                    status = 3
                } else {
                    startGoogleSignIn()
                    status = 4
                }
                if (userRepository.loggedInStatus != -1) {
                    navigator.updateLoggedInStatus(status)
                }
            }
            signInButton.setOnClickListener {
                attemptSignIn()
            }
            termsOfUse.setOnClickListener {
                ViewUtils.openUrl(this@LoginActivity, "https://app.example/terms-of-use")
            }
            privacyPolicy.setOnClickListener {
                ViewUtils.openUrl(this@LoginActivity, "https://app.example/privacy-policy")
            }
            emailInput.setOnTextChangeListener { updatedEmail ->
                val emailValid = updatedEmail.isNotEmpty()
                sendCodeButton.isEnabled = emailValid
                if (emailValid) {
                    emailInput.setSmartError(null)
                }
                val lastEmail = email
                if (lastEmail != null && lastEmail != updatedEmail) {
                    email = null
                    emailInput.email = lastEmail
                }
                updateEndIcon(emailInput.emailEditText.isFocused, updatedEmail)
                updateSubmitButton()
            }
            emailInput.setOnFocusChangedListener { _, hasFocus ->
                updateEndIcon(hasFocus, emailInput.email)
            }
            // The saved email is dropped together with the text, so it no longer overrides the
            // field.
            emailInput.setEndIcon(R.drawable.ic_clear_text) {
                email = null
                emailInput.emailEditText.text.clear()
            }
            passwordInput.setTextChangeListener {
                updateSubmitButton()
            }
        }
    }

    private fun attemptSignIn() {
        ViewUtils.hideKeyboard(this)
        // Trimming with it <= ' ' strips spaces and control characters from both ends.
        var emailAddress = binding.emailInput.email.trim { it <= ' ' }
        val pendingEmail = email
        // A saved email that differs from the field wins.
        if (pendingEmail != null && pendingEmail != emailAddress) {
            emailAddress = pendingEmail
        }
        val password = binding.passwordInput.text.toString().trim { it <= ' ' }

        var emailPresent = true
        if (TextUtils.isEmpty(emailAddress)) {
            binding.emailInput.setSmartError(getString(R.string.error_empty_email))
            emailPresent = false
        } else {
            binding.emailInput.setSmartError(null)
        }
        var valid = false
        if (!Patterns.EMAIL_ADDRESS.matcher(emailAddress).matches()) {
            binding.emailInput.setSmartError(getString(R.string.error_invalid_email))
        } else {
            binding.emailInput.setSmartError(null)
            valid = emailPresent
        }
        if (valid) {
            binding.emailIcon.clearColorFilter()
            signIn(emailAddress, password)
        } else {
            binding.emailIcon.setColorFilter(getColor(R.color.error))
        }
    }

    /**
     * Unlike the other checks, this one uses the untrimmed text, so surrounding spaces make it
     * null. A saved email is passed in preference to the field.
     */
    private fun continueWithEmail() {
        val email = if (Patterns.EMAIL_ADDRESS.matcher(binding.emailInput.email).matches())
            binding.emailInput.email else null
        signInController.continueWithEmail(this.email ?: email)
    }

    private fun validateEmail(): Boolean {
        val email = binding.emailInput.email.trim()
        val match = Patterns.EMAIL_ADDRESS.matcher(email).matches()
        if (!match) {
            binding.emailInput.setSmartError(getString(R.string.error_invalid_email))
        } else {
            binding.emailInput.setSmartError(null)
        }
        return match
    }

    private fun updateEndIcon(hasFocus: Boolean, email: String) {
        binding.emailInput.setEndIconVisibilty(hasFocus && email.isNotEmpty())
    }

    private fun updateSubmitButton() {
        val validEmail = (!email.isNullOrEmpty()
                || Patterns.EMAIL_ADDRESS.matcher(binding.emailInput.email.trim { it <= ' ' }).matches())
        val valid = validEmail && !binding.passwordInput.text.isNullOrBlank()
        binding.signInButton.isEnabled = valid
    }

    /**
     * The experiment flag makes exactly one of the two groups visible.
     */
    private fun updateSignInOptions() {
        val showMultiOptions = experimentManager.isEmailSignInOptionsEnabled()
        binding.emailSigninOptionsGroup.visibility = if (showMultiOptions) View.VISIBLE else View.GONE
        binding.signinWithPasswordGroup.visibility = if (!showMultiOptions) View.VISIBLE else View.GONE
    }

    /**
     * Internal so that ScreenModeProperty can call it. INITIAL shows the Google option, the email
     * option and sign-up. GOOGLE shows the Google option and the switch with a down arrow. EMAIL
     * shows the email container and the switch with a right arrow.
     */
    internal fun updateScreenMode(newMode: ScreenMode) {
        binding.googleSignInOption.root.visibility =
            if (newMode == ScreenMode.INITIAL || newMode == ScreenMode.GOOGLE) View.VISIBLE else View.GONE
        binding.emailSignInOption.root.visibility = if (newMode == ScreenMode.INITIAL) View.VISIBLE else View.GONE
        binding.signUpContainer.visibility = if (newMode == ScreenMode.INITIAL) View.VISIBLE else View.GONE
        binding.emailContainer.visibility = if (newMode == ScreenMode.EMAIL) View.VISIBLE else View.GONE
        // Compares enum ordinals: GOOGLE and EMAIL are declared after INITIAL, so reordering
        // ScreenMode changes which modes show the switch.
        binding.switchSignInMethod.visibility = if (newMode >= ScreenMode.GOOGLE) View.VISIBLE else View.GONE

        // Update button state
        if (binding.switchSignInMethod.visibility == View.VISIBLE) {
            binding.switchSignInMethod.setImageResource(
                when (newMode) {
                    ScreenMode.EMAIL -> R.drawable.ic_arrow_right_white
                    else -> R.drawable.ic_down_arrow
                }
            )
        }
    }

    /**
     * From GOOGLE or EMAIL, back returns to INITIAL. The activity is left only from INITIAL.
     */
    override fun onBackPressed() {
        if (screenMode == ScreenMode.EMAIL || screenMode == ScreenMode.GOOGLE) {
            screenMode = ScreenMode.INITIAL
        } else {
            super.onBackPressed()
        }
    }

    companion object {
        /**
         * Declaration order matters because updateScreenMode compares modes with >=.
         */
        enum class ScreenMode {
            INITIAL,
            GOOGLE,
            EMAIL
        }
    }

    enum class LoginMode {
        S4B_GOOGLE,
        S4B_LOGIN,
    }
}
