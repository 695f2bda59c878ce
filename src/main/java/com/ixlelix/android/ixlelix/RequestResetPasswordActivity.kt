/*
 * Lets the user ask for a password reset email and returns whether they chose to sign up instead.
 * onEmailChanged runs on every edit: it stores the address and enables the reset button only when
 * the text matches Patterns.EMAIL_ADDRESS. showEmailError shows a message only when the field
 * loses focus or the user presses the next key, so typing stays quiet. The reset button sends the
 * stored address through UserRepository off the main thread with a progress dialog, then shows a
 * success dialog that finishes the screen or an error dialog. ResetPasswordContract starts the
 * screen with an optional prefilled address and reads the sign up flag back.
 */
package com.ixlelix.android.ixlelix

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Patterns
import android.view.inputmethod.EditorInfo
import androidx.activity.result.contract.ActivityResultContract
import com.ixlelix.android.R
import com.ixlelix.android.util.ViewUtils
import com.ixlelix.model.dto.ResetPasswordDTO
import data.UserRepository
import databinding.ActivityResetPasswordBinding
import di.Injectable
import extensions.observeOnMain
import extensions.reportError
import extensions.subscribeOnIo
import javax.inject.Inject
import tracking.AnalyticsTracker.ScreenSource
import ui.BaseActivity
import ui.DialogHelper

class RequestResetPasswordActivity : BaseActivity(), Injectable {
    @Inject lateinit var repository: UserRepository

    /**
     * Assigned only by onEmailChanged for a matching address, in the same branch that enables the
     * reset button; after a later invalid edit it keeps the last valid value while the button is
     * disabled.
     */
    lateinit var email: String
    private lateinit var binding: ActivityResetPasswordBinding
    private val screenSource = ScreenSource.FORGOT_PASSWORD
    override val defaultId = -1

    /**
     * Reads the address that ResetPasswordContract writes and calls onEmailChanged directly, so
     * the button state matches the prefill, since the text listener is attached only after this
     * runs; an error is shown only for non-blank invalid text, so an empty prefill opens without a
     * "required" message.
     */
    private fun prefillEmail() {
        intent.getStringExtra("com.ixlelix.android.ixlelix.CheckoutEmailActivity.Email_KEY")?.let { prefillEmail ->
            binding.emailEdit.email = prefillEmail
            onEmailChanged(prefillEmail)
            if (prefillEmail.isNotBlank() && !Patterns.EMAIL_ADDRESS.matcher(prefillEmail).matches()) {
                binding.emailEdit.requestFocus()
                showEmailError(prefillEmail)
            }
        }
    }

    private fun requestReset(email: String) {
        val progressDialog = DialogHelper.showProgressDialog(this, R.string.reset_password_progress)
        // doFinally dismisses the progress dialog whether the request succeeds, fails or is
        // disposed by the lifecycle binding.
        repository.requestPasswordReset(email)
            .compose(bindLifecycle())
            .subscribeOnIo()
            .doFinally { progressDialog.dismiss() }
            .observeOnMain()
            .subscribe(this::showResetSuccess, this::showResetError)
    }

    /**
     * The DTO content is ignored; dismissing the success dialog finishes the screen.
     */
    private fun showResetSuccess(@Suppress("UNUSED_PARAMETER") resetDTO: ResetPasswordDTO) {
        DialogHelper.showSuccessDialog(
            this,
            analyticsTracker, screenSource,
            getString(R.string.reset_password_sent_title),
            getString(R.string.reset_password_sent_message),
            dismissListener = { finish() }
        )
    }

    private fun showResetError(error: Throwable) {
        // Any failure is reported, then shown as the generic email_error message.
        reportError(error)
        DialogHelper.showErrorDialog(analyticsTracker, screenSource, this, getString(R.string.email_error))
    }

    private fun showEmailError(text: String?) {
        val errorMessage = when {
            text.isNullOrBlank() -> getString(R.string.email_required)
            !Patterns.EMAIL_ADDRESS.matcher(text).matches() -> getString(R.string.email_error)
            else -> null
        }

        binding.emailEdit.setSmartError(errorMessage)
        if (errorMessage != null) {
            binding.emailIcon.setColorFilter(getColor(R.color.spoterror1))
        }
    }

    private fun onEmailChanged(text: CharSequence?) {
        // This path only clears an error and never sets one; for example "name@example" does not
        // match because the pattern needs a dot in the domain, so the button is disabled and no
        // message appears yet.
        if (!TextUtils.isEmpty(text) && Patterns.EMAIL_ADDRESS.matcher(text).matches()) {
            binding.emailEdit.setSmartError(null)
            email = text.toString()
            binding.resetPasswordButton.isEnabled = true
        } else {
            binding.resetPasswordButton.isEnabled = false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityResetPasswordBinding.inflate(layoutInflater)
        setContentView(binding.root)
        this.binding = binding

        binding.closeButton.setOnClickListener { this@RequestResetPasswordActivity.finish() }
        binding.signUpButton.setOnClickListener {
            // RESULT_OK with signUp = true is the only result that
            // ResetPasswordContract.parseResult turns into true.
            setResult(Activity.RESULT_OK, Intent().putExtra("signUp", true))
            finish()
        }
        // The prefill runs before the text listener is attached, which is why prefillEmail calls
        // onEmailChanged itself.
        prefillEmail()
        binding.emailEdit.setOnTextChangeListener { text -> onEmailChanged(text) }

        // Returning true consumes the next action after validating; other actions fall through to
        // the default handling.
        binding.emailEdit.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                ViewUtils.hideKeyboard(this@RequestResetPasswordActivity)
                binding.emailEdit.clearFocus()
                showEmailError(binding.emailEdit.email)
                true
            } else {
                false
            }
        }

        // On focus loss the tint is cleared before showEmailError runs, so an invalid address ends
        // with the error colour instead of none.
        binding.emailEdit.setOnFocusChangedListener { _, focused ->
            if (focused) {
                binding.emailIcon.setColorFilter(getColor(R.color.icon_focused))
            } else {
                binding.emailIcon.clearColorFilter()
                showEmailError(binding.emailEdit.email)
            }
        }

        // Reads the stored email field, not the live text, so the last valid address is sent.
        binding.resetPasswordButton.setOnClickListener {
            ViewUtils.hideKeyboard(this@RequestResetPasswordActivity)
            binding.emailEdit.clearFocus()
            requestReset(email)
        }

        binding.helpCenterButton.setOnClickListener { this@RequestResetPasswordActivity.finish() }
    }

    class ResetPasswordContract : ActivityResultContract<String?, Boolean>() {
        override fun createIntent(context: Context, input: String?): Intent {
            return Intent(context, RequestResetPasswordActivity::class.java)
                .apply {
                    // The input is trimmed and a null input adds no extra, leaving the field
                    // empty.
                    input?.trim()?.let {
                        putExtra("com.ixlelix.android.ixlelix.CheckoutEmailActivity.Email_KEY", it)
                    }
                }
        }

        override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
            // A closed or cancelled screen gives false, and so does RESULT_OK without the signUp
            // extra.
            if (resultCode != Activity.RESULT_OK) return false
            return intent?.getBooleanExtra("signUp", false) ?: false
        }
    }
}
