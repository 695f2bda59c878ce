/*
 * Collects an email address and asks the user repository to send a password-reset message for it.
 * onCreate inflates the form, prefills the address from the launching intent and wires the
 * listeners: typing enables the submit button only for an address matching the email pattern and
 * stores it in email, while leaving the field or pressing the IME "next" action shows an inline
 * error. Submitting runs resetPassword off the main thread behind a loading dialog, then shows a
 * success dialog that closes the screen or an error dialog. The nested contract launches the
 * screen with a trimmed email and reports back whether the user chose to sign up instead.
 */
package com.ixlelix.android.activity

import app.analytics.EventTracker
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Patterns
import android.view.inputmethod.EditorInfo
import androidx.activity.result.contract.ActivityResultContract
import com.ixlelix.android.util.hideKeyboard
import com.ixlelix.model.dto.ResetPasswordDTO
import com.ixlelix.repository.UserRepository
import app.binding2.EmailFormBinding
import dialogs.DialogHelper
import app.booking.util.logThrowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.disposables.Disposable
import dialogs.Dialogs
import javax.inject.Inject
import app.res2.ColorResources
import res.StringResources
import app.di2.DialogStyleProvider

class RequestResetPasswordActivity : BaseActivity(), DialogStyleProvider {

    @Inject lateinit var repository: UserRepository

    private val screen = EventTracker.ScreenName.FORGOT_PASSWORD
    private lateinit var binding: EmailFormBinding
    private val unsetValue = -1
    override val titleResId: Int? = unsetValue
    /**
     * Assigned only by updateResetButton, in the same step that enables the submit button, so the
     * submit handler reads it only after it has a value.
     */
    lateinit var email: String
    /**
     * Disposed in onDestroy so a pending reset result is not delivered to a destroyed activity.
     */
    private var resetRequest: Disposable? = null
    /**
     * The extra is written by the contract's buildIntent under the same key; when it is missing
     * nothing here runs. A present but malformed address gets focus and an immediate inline error,
     * while a blank one gets no error yet.
     */
    private fun prefillEmailFromIntent() {
        intent.getStringExtra("com.ixlelix.android.ixlelix.CheckoutEmailActivity.Email_KEY")?.run {
            binding.emailField.setEmail(this)
            updateResetButton(this)
            if (this.isNotBlank() && !Patterns.EMAIL_ADDRESS.matcher(this).matches()) {
                binding.emailField.requestFocus()
                validateEmail(this)
            }
        }
    }

    private fun requestPasswordReset(email: String) {
        val dialog = DialogHelper.createLoadingDialog(this, StringResources.resetPasswordProgress)
        // subscribeOn moves the request off the main thread and observeOn brings results back to
        // it, since both handlers touch views; doFinally dismisses the loading dialog on success,
        // error or disposal.
        resetRequest = repository.resetPassword(email)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { dialog.dismiss() }
            .subscribe(
                { showResetSuccess(it) },
                { showResetError(it) }
            )
    }

    /**
     * The screen closes only from the dialog's action, so the user sees the confirmation first.
     */
    private fun showResetSuccess(resetPasswordDTO: ResetPasswordDTO) {
        DialogHelper.showSuccessDialog(
            activity = this,
            tracker = eventTracker,
            screen = screen,
            title = getString(StringResources.resetPasswordSuccessTitle),
            description = getString(StringResources.resetPasswordSuccessMessage),
            onActionClick = { finish() }
        )
    }

    /**
     * Every failure, whatever its cause, is logged and shown with the invalid-email message.
     */
    private fun showResetError(e: Throwable) {
        logThrowable(e)
        Dialogs.createAnalyticsDialog(
            eventTracker = eventTracker,
            entryPoint = screen,
            context = this,
            message = getString(StringResources.invalidEmail)
        )
    }

    /**
     * Null or blank text gives the empty-email message, text failing the pattern gives the
     * invalid-email one, and a valid address clears the error. Only an error tints the logo; a
     * valid address leaves the current tint as it is.
     */
    private fun validateEmail(text: String?) {
        val errorMessage = when {
            text.isNullOrBlank() -> {
                getString(StringResources.emptyEmail)
            }
            !Patterns.EMAIL_ADDRESS.matcher(text).matches() -> {
                getString(StringResources.invalidEmail)
            }
            else -> {
                null
            }
        }
        binding.emailField.smartError = errorMessage
        errorMessage?.run {
            binding.logoImage.setColorFilter(getColor(ColorResources.errorTint))
        }
    }

    /**
     * Unlike validateEmail this only clears errors and never sets one, so a half-typed address is
     * not flagged while the user is still typing.
     */
    private fun updateResetButton(text: CharSequence) {
        if (!TextUtils.isEmpty(text) && Patterns.EMAIL_ADDRESS.matcher(text).matches()) {
            binding.emailField.smartError = null
            email = text.toString()
            binding.submitButton.isEnabled = true
        } else {
            binding.submitButton.isEnabled = false
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val inflatedBinding = EmailFormBinding.inflate(layoutInflater)
        setContentView(inflatedBinding.root)
        binding = inflatedBinding
        binding.backButton.setOnClickListener { finish() }
        // Returns RESULT_OK with signUp = true, which the contract's parseResult turns into true.
        binding.errorText.setOnClickListener {
            val intent = Intent().apply { putExtra("signUp", true) }
            setResult(RESULT_OK, intent)
            finish()
        }
        // Runs before the text-change listener is set, which is why prefillEmailFromIntent calls
        // updateResetButton itself.
        prefillEmailFromIntent()
        binding.emailField.setOnTextChangeListener { text -> updateResetButton(text) }
        // Returning true consumes the "next" action; any other action falls through to default
        // handling.
        binding.emailField.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                hideKeyboard()
                binding.emailField.clearFocus()
                validateEmail(binding.emailField.getEmail())
                true
            } else false
        }
        // The focus tint is cleared before validating, so an error tint applied by validateEmail
        // stays in place.
        binding.emailField.setOnFocusChangedListener { _, hasFocus ->
            if (hasFocus) {
                binding.logoImage.setColorFilter(getColor(ColorResources.focusedTint))
            } else {
                binding.logoImage.clearColorFilter()
                validateEmail(binding.emailField.getEmail())
            }
        }
        binding.submitButton.setOnClickListener {
            hideKeyboard()
            binding.emailField.clearFocus()
            requestPasswordReset(email)
        }
        binding.cancelButton.setOnClickListener { finish() }
    }

    override fun onDestroy() {
        resetRequest?.dispose()
        super.onDestroy()
    }

    /**
     * A null input adds no email extra. parseResult yields true only for RESULT_OK with signUp set
     * to true, so a back press or the cancel button gives false.
     */
    class RequestResetPasswordActivityResultContract : ActivityResultContract<String?, Boolean?>() {
        override fun createIntent(context: Context, input: String?) = buildIntent(context, input)
        fun buildIntent(context: Context, email: String?): Intent {
            return Intent(context, RequestResetPasswordActivity::class.java).apply {
                if (email != null) {
                    putExtra("com.ixlelix.android.ixlelix.CheckoutEmailActivity.Email_KEY", email.trim())
                }
            }
        }

        override fun parseResult(resultCode: Int, intent: Intent?): Boolean =
            when (resultCode) {
                Activity.RESULT_OK -> intent?.getBooleanExtra("signUp", false) ?: false
                else -> false
            }
    }
}
