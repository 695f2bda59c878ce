/*
 * Lets the user set a new password for the reset token read from the intent. Each text change in
 * either input recomputes passwordValid and confirmValid, and updateSubmitEnabled enables Submit
 * only when both are true. Submit sends the password with the token through UserRepository on the
 * IO scheduler and handles the result on the main thread. A success dialog leads to LoginActivity,
 * and an error body parsed as ErrorResponse selects either the inline invalid-token message or a
 * message dialog. A thrown error is logged and shown as a network error dialog.
 */
package com.ixlelix.android.ixlelix

import app.analytics.EventTracker

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo

import com.ixlelix.android.datamodel.ErrorResponse
import com.ixlelix.android.util.hideKeyboard

import com.ixlelix.android.R
import com.ixlelix.android.activity.BaseActivity
import com.ixlelix.android.activity.LoginActivity
import com.ixlelix.android.activity.SignUpActivity
import dialogs.DialogHelper
import dialogs.Dialogs

import databinding.ActivityResetPasswordBinding

import com.ixlelix.android.application.IxleLixBaseApplication

import app.booking.util.logThrowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import injection.Injectable

import javax.inject.Inject

import com.ixlelix.repository.UserRepository

class ResetPasswordActivity : BaseActivity(), Injectable {
    private lateinit var binding: ActivityResetPasswordBinding

    private lateinit var resetToken: String
    /**
     * Two validation flags, written by the text listeners and combined only in
     * updateSubmitEnabled.
     */
    private var passwordValid = false
    private var confirmValid = false

    @Inject
    lateinit var repository: UserRepository

    private val screen: EventTracker.ScreenName = EventTracker.ScreenName.RESET_PASSWORD
    override val titleResId: Int? = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityResetPasswordBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A missing extra falls back to an empty token, so the lateinit field is always set.
        resetToken = intent.getStringExtra("password_reset_token") ?: ""

        // Submit stays disabled until both inputs pass validation.
        binding.submitButton.isEnabled = false
        bindListeners()
    }

    private fun bindListeners() {
        binding.backButton.setOnClickListener {
            finish()
        }
        binding.signUpButton.setOnClickListener {
            startActivity(SignUpActivity.createIntent(this))
            // Finishing after starting sign-up leaves this screen out of the back stack.
            finish()
        }
        binding.passwordInput.setTextChangeListener {
            passwordValid = binding.passwordInput.isValid()
            // The match is rechecked here too; for example, with both fields "abc", changing the
            // first to "abcd" sets confirmValid false and disables Submit.
            confirmValid = binding.confirmPasswordInput.isValid() &&
                    binding.passwordInput.getText() == binding.confirmPasswordInput.getText()
            updateSubmitEnabled()
        }
        binding.confirmPasswordInput.setTextChangeListener {
            // Comparing here as well as in the additional validator means the button reacts when
            // the confirm field changes. Editing the first field rechecks the match as well.
            val match = binding.passwordInput.getText() == binding.confirmPasswordInput.getText()
            confirmValid = binding.confirmPasswordInput.isValid() && match
            updateSubmitEnabled()
        }
        // Syncs the button with the initial flags, which are both false, so it starts disabled.
        updateSubmitEnabled()
        binding.submitButton.setOnClickListener {
            this@ResetPasswordActivity.hideKeyboard()
            // Null text sends no request.
            binding.passwordInput.getText()?.let { requestReset(it) }
        }
        binding.cancelButton.setOnClickListener {
            finish()
        }
        // The validator compares the confirm value with the current text of the first field, not a
        // copy taken earlier.
        binding.confirmPasswordInput.additionalValidator = { password -> password == binding.passwordInput.getText() }
        // IME Go and a hardware Enter key-down only hide the keyboard and consume the event
        // without submitting, and any other action returns false so default handling runs.
        binding.passwordInput.setOnEditorActionListener { actionId, event ->
            when (actionId) {
                EditorInfo.IME_ACTION_GO -> {
                    this@ResetPasswordActivity.hideKeyboard()
                    true
                }
                else -> {
                    if (event?.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_ENTER) {
                        this@ResetPasswordActivity.hideKeyboard()
                        true
                    } else {
                        false
                    }
                }
            }
        }
    }

    private fun requestReset(password: String) {
        // doFinally dismisses this dialog whether the request succeeds, returns an error response
        // or fails.
        val loadingDialog = DialogHelper.createLoadingDialog(
            this, R.string.resetting_password
        )
        // The request runs on the IO scheduler and results come back on the main thread, so the
        // dialogs and views below are touched on the UI thread.
        repository.setNewPassword(resetToken, password)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { loadingDialog.dismiss() }
            .subscribe({
                if (it.isSuccessful) {
                    // The success dialog's action opens LoginActivity and finishes this screen.
                    DialogHelper.showSuccessDialog(
                        activity = this,
                        tracker = eventTracker,
                        screen = screen,
                        title = getString(R.string.password_reset_success_title),
                        description = getString(R.string.password_reset_success_message),
                        onActionClick = {
                            this.startActivity(Intent(this, LoginActivity::class.java))
                            finish()
                        })
                } else {
                    // The error body is parsed with the application's Gson instance, and an
                    // unparseable body gives null.
                    val errorDto = IxleLixBaseApplication.get(this).gson
                        .let { gson -> ErrorResponse.parse(gson, it) }
                    // If the error body cannot be parsed, the generic error is shown to the user.
                    if (errorDto != null) {
                        when {
                            // A code containing "invalid_reset_token" shows the inline token error
                            // and opens no dialog.
                            !errorDto.code.isNullOrBlank() &&
                                    errorDto.code.orEmpty().contains("invalid_reset_token") ->
                                binding.invalidTokenError.setVisibility(View.VISIBLE)
                            else -> {
                                // Hides any token error left from an earlier attempt before the
                                // dialog is shown.
                                binding.invalidTokenError.setVisibility(View.GONE)
                                // A code equal to the passwordErrorCode string shows the server's
                                // first message, or passwordErrorMessage when that message is
                                // blank, and any other or blank code shows defaultErrorMessage.
                                val errorMessage = if (!errorDto.code.isNullOrBlank() &&
                                    errorDto.code == getString(R.string.passwordErrorCode)
                                ) {
                                    val firstMessage = errorDto.firstMessage()
                                    if (!firstMessage.isNullOrBlank())
                                        errorDto.firstMessage()
                                    else
                                        getString(R.string.passwordErrorMessage)
                                } else {
                                    getString(R.string.defaultErrorMessage)
                                }

                                Dialogs.createAnalyticsDialog(
                                    eventTracker = eventTracker,
                                    entryPoint = screen,
                                    message = errorMessage,
                                    context = this,
                                )
                                    .show()
                            }
                        }
                    } else {
                        Dialogs.createAnalyticsDialog(
                            eventTracker = eventTracker,
                            entryPoint = screen,
                            message = getString(R.string.defaultErrorMessage),
                            context = this,
                        )
                            .show()
                    }
                }
            }) {
                // This error branch handles a thrown error rather than an error response, so it
                // logs the throwable and shows a titled network error dialog.
                logThrowable(it)
                Dialogs.createAnalyticsDialog(
                    eventTracker = eventTracker,
                    entryPoint = screen,
                    title = getString(R.string.network_error_title),
                    message = getString(R.string.network_error_message),
                    context = this,
                )
                    .show()
            }
    }

    private fun updateSubmitEnabled() {
        // Called after every flag change and once from bindListeners so the button always reflects
        // both flags.
        binding.submitButton.isEnabled = passwordValid && confirmValid
    }
}
