/*
 * Runs a sign-in screen with three modes (initial, Google and email), and each assignment to the
 * observable screenMode re-lays out which rows and containers are shown. onCreate inflates the
 * binding and wires the listeners. It then applies the screenMode and loginMode intent extras, and
 * after them a saved login method, so later steps can replace the mode chosen by earlier ones. The
 * email path checks the address against the platform email pattern before it launches a code
 * sign-in activity, and an OK result from that activity closes this screen with OK. The
 * pendingEmail field is shared by the restore, edit, clear and submit paths and holds a remembered
 * address until the user changes the text.
 */
package com.ixlelix.android.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Patterns
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.analytics.EventTracker.ScreenName
import app.analytics.ExperimentFlags
import app.binding2.ScrollFormBinding
import app.res2.AppDrawables
import app.res2.AppStrings
import app.res2.BuildChecks
import app.res2.ColorResources
import com.ixlelix.android.activity.CodeSignInActivity
import com.ixlelix.android.util.hideKeyboard
import com.ixlelix.android.util.openInBrowser
import com.ixlelix.android.util.registerBackCallback
import javax.inject.Inject
import kotlin.properties.Delegates

class LoginActivity : BaseLoginActivity() {

    @Inject lateinit var experimentManager: ExperimentFlags

    companion object {
        enum class ScreenMode { INITIAL, GOOGLE, EMAIL }
    }

    /**
     * The observable delegate calls updateViewsForMode on every assignment, even one that repeats
     * the current value, but not for the initial INITIAL value, so the views keep their layout
     * defaults until the first setScreenMode call.
     */
    private var screenMode by Delegates.observable(ScreenMode.INITIAL) { _, _, newMode ->
        updateViewsForMode(newMode)
    }
    override val loginEventType: ScreenName = ScreenName.SIGN_IN
    private lateinit var binding: ScrollFormBinding
    override val titleResId: Int = -1
    /**
     * Null means there is no remembered address; it is set from preferences, dropped by clearEmail
     * and by the first edit that differs, and it takes priority over typed text in submitEmail and
     * onEmailLinkClicked.
     */
    private var pendingEmail: String? = null

    /**
     * This is registered as a field initializer because the Activity Result API requires
     * registration before the activity reaches STARTED.
     */
    private val signInLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            onSignInResult(result)
        }

    /**
     * Only RESULT_OK is passed on; a cancelled code sign-in leaves this screen open in its current
     * mode.
     */
    private fun onSignInResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerBackCallback(this, ::handleBackPressed)
        binding = ScrollFormBinding.inflate(layoutInflater)
        setContentView(binding.root)
        bindListeners()

        // From API 33 the typed overload is used; on older versions the safe cast turns a
        // wrong-typed extra into null, which is then ignored.
        val screenModeExtra = if (BuildChecks.isApi33OrAbove()) {
            intent.getSerializableExtra("screenMode", ScreenMode::class.java)
        } else {
            intent.getSerializableExtra("screenMode") as? ScreenMode
        }
        screenModeExtra?.let {
            setScreenMode(it)
        }
        val loginModeExtra = if (BuildChecks.isApi33OrAbove()) {
            intent.getSerializableExtra("loginMode", LoginMode::class.java)
        } else {
            intent.getSerializableExtra("loginMode") as? LoginMode
        }
        loginModeExtra?.let { loginMode ->
            handleLoginMode(loginMode)
        }
        // This runs after the extras, so a saved method can override them; for example, loginMode
        // S4B_LOGIN selects EMAIL and a saved method 1 then switches to GOOGLE.
        if (userPreferences.loginMethod != -1) {
            handleSavedMethod(userPreferences.loginMethod)
        }

        eventTracker.trackPhotoCarousel(false, userPreferences.loginMethod)
    }

    /**
     * Back first steps out of Google or email mode to INITIAL, and only from INITIAL does it go to
     * the dispatcher's default handling.
     */
    private fun handleBackPressed() {
        when (screenMode) {
            ScreenMode.EMAIL, ScreenMode.GOOGLE ->
                setScreenMode(ScreenMode.INITIAL)
            else ->
                onBackPressedDispatcher.onBackPressed()
        }
    }

    private fun handleSavedMethod(method: Int) {
        // Methods 0 and 3 restore the saved email, 1 and 4 open the Google mode
        when (method) {
            0 -> {
                // A null or empty saved email leaves both the mode and pendingEmail unchanged.
                userPreferences.previousUserEmail?.let { email ->
                    if (email.isNotEmpty()) {
                        binding.emailLayout.setEmail(email)
                        pendingEmail = email
                        setScreenMode(ScreenMode.EMAIL)
                    }
                }
            }
            3 -> {
                userPreferences.previousUserEmail?.let { email ->
                    if (email.isNotEmpty()) {
                        binding.emailLayout.setEmail(email)
                        pendingEmail = email
                        setScreenMode(ScreenMode.EMAIL)
                    }
                }
            }
            1 -> {
                setScreenMode(ScreenMode.GOOGLE)
            }
            4 -> {
                setScreenMode(ScreenMode.GOOGLE)
            }
            else -> {}
        }
        // This runs for every saved method, including values that match no case, so the option
        // groups follow the experiment flag whenever a method is saved.
        updateSignInOptions()
    }

    private fun handleLoginMode(loginMode: LoginMode) {
        val name = intent.getStringExtra("name")
        // A missing email extra becomes an empty string, and S4B_LOGIN still writes that into the
        // field.
        val email = intent.getStringExtra("email").orEmpty()
        when (loginMode) {
            LoginMode.S4B_GOOGLE -> {}
            LoginMode.S4B_LOGIN -> {
                binding.emailLayout.setEmail(email)
                name?.let {
                    binding.hintText.text = getString(AppStrings.greetingWithName, it)
                }
                setScreenMode(ScreenMode.EMAIL)
            }
        }
    }

    /**
     * INITIAL shows the password row, email row and sign-up; GOOGLE shows only the password row
     * and the switch with the email icon; EMAIL shows the email container and the switch with the
     * Google icon.
     */
    private fun updateViewsForMode(mode: ScreenMode) {
        binding.includedPasswordRow.root.isVisible = mode == ScreenMode.INITIAL || mode == ScreenMode.GOOGLE
        binding.includedEmailRow.root.isGone = mode != ScreenMode.INITIAL
        binding.signUpContainer.isGone = mode != ScreenMode.INITIAL
        binding.emailContainer.isVisible = mode == ScreenMode.EMAIL
        // This compares by enum declaration order, so only INITIAL hides the switch, and
        // reordering ScreenMode changes the result.
        binding.switchSignInMethod.isGone = mode < ScreenMode.GOOGLE
        if (binding.switchSignInMethod.isVisible) {
            val drawable = when (mode) {
                ScreenMode.EMAIL -> AppDrawables.googleIcon
                else -> AppDrawables.emailIcon
            }
            binding.switchSignInMethod.setImageResource(drawable)
        }
    }

    /**
     * The JvmName gives this function a JVM name distinct from the screenMode property's setter,
     * which has the same signature.
     */
    @JvmName("applyScreenMode")
    private fun setScreenMode(mode: ScreenMode) {
        screenMode = mode
    }

    /**
     * onCreate calls this before the extras are applied; primaryAction starts disabled and is
     * enabled only by text changes, and in the checkout flow the email field cannot take focus.
     */
    private fun bindListeners() = with(binding) {
        updateContinueButton()
        val fromScreen = intent.getStringExtra("fromScreen")
        val finishOnSuccess = intent.getBooleanExtra("finish_activity", false)
        closeButton.setOnClickListener {
            openHome(finishOnSuccess)
        }
        val isCheckoutFlow = fromScreen == ScreenName.CHECKOUT_PAYMENT_SELECTION.label
        primaryAction.isEnabled = false
        emailLayout.emailEditText.isFocusable = !isCheckoutFlow
        includedPasswordRow.root.setOnClickListener {
            onGoogleOptionClicked()
        }
        linkButton.setOnClickListener {
            signinWithPasswordGroup.isVisible = true
            eventTracker.trackTabSelected(0)
            setScreenMode(ScreenMode.EMAIL)
            emailSigninOptionsGroup.isGone = true
        }
        // The mode is set to EMAIL even when validation fails, so the invalid-email error appears
        // inside the visible email container.
        primaryAction.setOnClickListener {
            hideKeyboard()
            val email = emailLayout.email.trim()
            if (validateEmail()) {
                startCodeSignIn(email)
            }
            setScreenMode(ScreenMode.EMAIL)
        }
        includedEmailRow.root.setOnClickListener {
            updateSignInOptions()
            setScreenMode(ScreenMode.EMAIL)
        }
        signUpButton.setOnClickListener {
            onSignUpClicked()
        }
        cancelButton.setOnClickListener {
            onEmailLinkClicked()
        }
        switchSignInMethod.setOnClickListener {
            onSwitchSignInMethod()
        }
        submitButton.setOnClickListener {
            onSignInClicked()
        }
        helpButton.setOnClickListener {
            openPrivacyPolicy()
        }
        termsButton.setOnClickListener {
            openTermsOfUse()
        }
        emailLayout.setOnTextChangeListener {
            onEmailTextChanged(binding, it)
        }
        emailLayout.setOnFocusChangedListener { view, hasFocus ->
            onEmailFocusChanged(view, hasFocus)
        }
        emailLayout.setEndIcon(AppDrawables.clearIcon) {
            clearEmail()
        }
        promoInput.setTextChangeListener {
            updateContinueButton()
        }
    }

    /**
     * putExtras copies all of this activity's extras, such as fromScreen, onto the code sign-in
     * intent.
     */
    private fun startCodeSignIn(email: String) {
        signInLauncher.launch(
            CodeSignInActivity.buildIntent(this, email)
                .putExtras(intent)
        )
    }

    /**
     * When the flag is true, the options group is shown and the password group is hidden; when it
     * is false, the reverse.
     */
    private fun updateSignInOptions() {
        binding.emailSigninOptionsGroup.isVisible = experimentManager.isPasswordlessEmailEnabled.also { showOptions ->
            binding.signinWithPasswordGroup.isGone = showOptions
        }
    }

    private fun validateEmail(): Boolean {
        return binding.emailLayout.email.trim().let { email ->
            if (Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                binding.emailLayout.setSmartError(null)
                true
            } else {
                binding.emailLayout.setSmartError(getString(AppStrings.invalidEmailError))
                false
            }
        }
    }

    private fun clearEmail() {
        pendingEmail = null
        binding.emailLayout.emailEditText.text?.clear()
    }

    private fun updateContinueButton() = with(binding) {
        val hasEmail = !pendingEmail.isNullOrEmpty() || Patterns.EMAIL_ADDRESS.matcher(
            emailLayout.email.trim { it <= ' ' }
        ).matches()
        val hasPassword = !promoInput.getText().isNullOrBlank()
        submitButton.isEnabled = hasEmail && hasPassword
    }

    private fun onGoogleOptionClicked() {
        eventTracker.trackTabSelected(1)
        startSocialLogin()
    }

    /**
     * The typed text is passed only if it matches the pattern untrimmed; otherwise the value is
     * null unless pendingEmail supplies one.
     */
    private fun onEmailLinkClicked() {
        val email = binding.emailLayout.email.let {
            if (Patterns.EMAIL_ADDRESS.matcher(it).matches()) it else null
        }
        activityResultLauncher.launch(pendingEmail ?: email)
    }

    /**
     * Tab codes 3 and 4 are the same values handleSavedMethod maps to email and Google; GOOGLE
     * goes to EMAIL, and any other mode starts social login.
     */
    private fun onSwitchSignInMethod() {
        val method = when (screenMode) {
            ScreenMode.GOOGLE -> {
                setScreenMode(ScreenMode.EMAIL)
                3
            }
            else -> {
                startSocialLogin()
                4
            }
        }
        // Tracking happens only when a login method is already saved.
        if (userPreferences.loginMethod != -1) {
            eventTracker.trackTabSelected(method)
        }
    }

    /**
     * Finishing when opened from sign-up returns to that screen instead of stacking a second one.
     */
    private fun goToSignUp() {
        if (intent.getStringExtra("fromScreen") == ScreenName.SIGN_UP.label) {
            finish()
        } else {
            startActivity(SignUpActivity.createIntent(this, buildDeepLinkIntent("/home"), loginEventType.label))
        }
    }

    private fun onSignUpClicked() {
        goToSignUp()
    }

    private fun onSignInClicked() {
        submitEmail()
    }

    private fun openTermsOfUse() {
        openInBrowser(this, "https://parking.example/terms-of-use")
    }

    private fun openPrivacyPolicy() {
        openInBrowser(this, "https://parking.example/privacy-policy")
    }

    private fun onEmailFocusChanged(
        @Suppress("UNUSED_PARAMETER") view: View,
        hasFocus: Boolean
    ) = with(binding) {
        updateEndIconVisibility(hasFocus, emailLayout.email)
    }

    private fun onEmailTextChanged(binding: ScrollFormBinding, email: String) = with(binding) {
        val hasEmail = email.isNotEmpty()
        // The primary action follows whether the field is empty, not whether the text is a valid
        // address.
        primaryAction.isEnabled = hasEmail
        if (hasEmail) {
            emailLayout.setSmartError(null)
        }
        // The pending email is put back once and then dropped on the first edit
        val previousEmail = pendingEmail
        // pendingEmail is cleared before setEmail, so if setEmail fires this listener again it
        // finds null and does not restore a second time.
        if (previousEmail != null && previousEmail != email) {
            pendingEmail = null
            emailLayout.setEmail(previousEmail)
        }
        // The focus is read from the edit text here because this path is not given a focus flag.
        updateEndIconVisibility(emailLayout.emailEditText.isFocused, email)
        updateContinueButton()
    }

    private fun updateEndIconVisibility(hasFocus: Boolean, email: String) = with(binding) {
        emailLayout.setEndIconVisibilty(hasFocus && email.isNotEmpty())
    }

    /**
     * Email and password are trimmed of whitespace and control characters before validation.
     */
    private fun submitEmail() {
        hideKeyboard()
        var hasError = false
        var email = binding.emailLayout.email.trim { it <= ' ' }
        // A remembered address replaces whatever is typed whenever the two differ.
        pendingEmail?.let { pendingEmail ->
            if (pendingEmail != email) {
                email = pendingEmail
            }
        }
        val password = binding.promoInput.getText().toString().trim { it <= ' ' }
        if (TextUtils.isEmpty(email)) {
            binding.emailLayout.setSmartError(getString(AppStrings.emailRequiredError))
            hasError = true
        } else {
            binding.emailLayout.setSmartError(null)
        }
        // An empty email fails this check as well, so the error left showing is the invalid-email
        // message.
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            binding.emailLayout.setSmartError(getString(AppStrings.invalidEmailError))
            hasError = true
        } else {
            binding.emailLayout.setSmartError(null)
        }
        if (!hasError) {
            // The logo tint marks the error state and is cleared once the input passes.
            binding.logoImage.clearColorFilter()
            signInWithPassword(email, password)
        } else {
            binding.logoImage.setColorFilter(getColor(ColorResources.errorTint))
        }
    }

    /**
     * finishOnSuccess comes from the finish_activity extra; when it is true, closing returns to
     * the caller instead of opening home.
     */
    private fun openHome(finishOnSuccess: Boolean) {
        if (finishOnSuccess) {
            finish()
        } else {
            // CLEAR_TASK with NEW_TASK makes home the only activity in the task, so back cannot
            // return to login.
            val intent = Intent(this, HomeActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(intent)
        }
    }

    /**
     * This is read from the loginMode extra; S4B_LOGIN prefills the email, shows a greeting when a
     * name is given and opens email mode, and S4B_GOOGLE changes nothing.
     */
    enum class LoginMode {
        S4B_GOOGLE, S4B_LOGIN
    }
}
