package com.ixlelix.android.ixlelix

import analytics.Analytics.ScreenSource

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo

import com.ixlelix.android.datamodel.ErrorResponse
import com.ixlelix.android.util.ViewUtils

import common.BaseActivity
import common.DialogHelper

import databinding.ActivityResetPasswordBinding

import di.ServiceLocator

import helpers.ErrorLogger
import helpers.RxUtils

import injection.Injectable

import javax.inject.Inject

import repository.UserRepository

class ResetPasswordActivity : BaseActivity(), Injectable {
    private lateinit var binding: ActivityResetPasswordBinding

    private lateinit var resetToken: String
    private var passwordValid = false
    private var confirmValid = false

    @Inject
    lateinit var repository: UserRepository

    private val screen: ScreenSource = ScreenSource.RESET_PASSWORD
    override fun menuResId(): Int? = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityResetPasswordBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A missing token becomes an empty string, which is still sent to the server; the response
        // decides whether it is valid.
        resetToken = intent.getStringExtra("password_reset_token") ?: ""

        // Submit stays off until both fields pass validation; the text listeners keep it in step
        // after that.
        binding.submitButton.isEnabled = false
        bindListeners()
    }

    private fun bindListeners() {
        binding.backButton.setOnClickListener {
            finish()
        }
        binding.signUpButton.setOnClickListener {
            startActivity(SignUpActivity.createIntent(this))
            finish()
        }
        binding.passwordInput.setTextChangeListener {
            passwordValid = binding.passwordInput.isValid()
            updateSubmitEnabled()
        }
        binding.confirmPasswordInput.setTextChangeListener {
            // Comparing here as well as in the additional validator means the button reacts when
            // the confirm field changes. Editing only the first field later does not recheck the
            // match.
            val match = binding.passwordInput.text == binding.confirmPasswordInput.text
            confirmValid = binding.confirmPasswordInput.isValid() && match
            updateSubmitEnabled()
        }
        updateSubmitEnabled()
        binding.submitButton.setOnClickListener {
            ViewUtils.hideKeyboard(this@ResetPasswordActivity)
            binding.passwordInput.text?.let { requestReset(it) }
        }
        binding.cancelButton.setOnClickListener {
            finish()
        }
        binding.confirmPasswordInput.setAdditionalValidator { password -> password == binding.passwordInput.text }
        // Both the Go action and a hardware Enter key-down only hide the keyboard; neither submits
        // the form.
        binding.passwordInput.setOnEditorActionListener { actionId, event ->
            when (actionId) {
                EditorInfo.IME_ACTION_GO -> {
                    ViewUtils.hideKeyboard(this@ResetPasswordActivity)
                    true
                }
                else -> {
                    if (event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_ENTER) {
                        ViewUtils.hideKeyboard(this@ResetPasswordActivity)
                        true
                    } else {
                        false
                    }
                }
            }
        }
    }

    private fun requestReset(password: String) {
        val loadingDialog = DialogHelper.showLoadingDialog(
            this, R.string.resetting_password
        )
        repository.resetPassword(resetToken, password)
            .b(RxUtils.applySchedulers(this))
            .e { loadingDialog.dismiss() }
            .p({
                if (it.isSuccessful) {
                    DialogHelper.showAlertDialog(
                        context = this,
                        location = analytics,
                        sourceScreen = screen,
                        title = getString(R.string.password_reset_success_title),
                        message = getString(R.string.password_reset_success_message),
                        positiveAction = {
                            this.startActivity(Intent(this, LoginActivity::class.java))
                            finish()
                        })
                } else {
                    val errorDto = ServiceLocator.get(this).gson
                        .let { gson -> ErrorResponse.parse(gson, it) }
                    // If the error body cannot be parsed, nothing is shown to the user.
                    if (errorDto != null) {
                        when {
                            // An invalid or expired token shows the inline error instead of a
                            // dialog.
                            !errorDto.code.isNullOrBlank() &&
                                    errorDto.code.orEmpty().contains("invalid_reset_token") ->
                                binding.invalidTokenError.setVisibility(View.VISIBLE)
                            else -> {
                                binding.invalidTokenError.setVisibility(View.GONE)
                                // Only the password-validation code shows the server's own
                                // message, falling back to the generic requirements text when that
                                // message is blank; any other code gets the generic error.
                                val errorMessage = if (!errorDto.code.isNullOrBlank() &&
                                    errorDto.code == getString(R.string.password_validation_error_code)
                                ) {
                                    val firstMessage = errorDto.firstMessage()
                                    if (!firstMessage.isNullOrBlank())
                                        errorDto.firstMessage()
                                    else
                                        getString(R.string.password_requirements_error)
                                } else {
                                    getString(R.string.generic_error_message)
                                }

                                DialogHelper.buildErrorDialog(
                                    location = analytics,
                                    sourceScreen = screen,
                                    message = errorMessage,
                                    activity = this,
                                )
                                    .show()
                            }
                        }
                    }
                }
            }) {
                // This branch covers transport failures, not HTTP error responses, so it shows the
                // network error text.
                ErrorLogger.log(it)
                DialogHelper.buildErrorDialog(
                    location = analytics,
                    sourceScreen = screen,
                    title = getString(R.string.network_error_title),
                    message = getString(R.string.network_error_message),
                    activity = this,
                )
                    .show()
            }
    }

    private fun updateSubmitEnabled() {
        binding.submitButton.isEnabled = passwordValid && confirmValid
    }
}
