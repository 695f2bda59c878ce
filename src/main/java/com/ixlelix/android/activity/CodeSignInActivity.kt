/*
 * Shows a screen for entering an emailed sign-in code and turns user input into actions pushed
 * onto a relay, which the injected view model can read through the read-only events stream.
 * onCreate inflates the binding, wires the listeners and attaches the view model, and only then
 * emits OnScreenLoaded with the email from the launching intent. State updates arrive in
 * onStateChanged, which drives a loading dialog, a subtitle error message and the resend countdown
 * text. A NavigateToHomeScreen event ends the screen through finishWithResult.
 */
package com.ixlelix.android.activity

import app.actions.AccountAction2.AccountCleared
import app.actions.AccountAction2.AccountDismissed
import app.actions.AccountAction2.OnCodeUpdatedAction
import app.actions.AccountAction2.OnScreenLoaded
import app.analytics.EventTracker.ScreenName
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.res2.ResourceIds2 as StringIds
import com.ixlelix.android.viewmodel.VerifyAccountViewModel
import app.binding2.CodeEntryBinding
import dialogs.createLoadingDialog
import io.reactivex.rxjava3.core.Observable
import mvi.Action2
import mvi.EventHandler
import app.checkout.event.NavigationEvent2.NavigateToHomeScreen
import app.state.CodeSignInState
import subjects.ActionSubject
import ui.UiEvent
import ui.UiState
import javax.inject.Inject

class CodeSignInActivity : BaseLoginActivity(), EventHandler {
    private lateinit var binding: CodeEntryBinding

    @Inject lateinit var viewModel: VerifyAccountViewModel
    private var loadingDialog: AlertDialog? = null
    /**
     * Only this activity pushes actions into the relay; hide() exposes it as a plain Observable,
     * so subscribers cannot cast it back and emit.
     */
    private val eventRelay = ActionSubject.create<Action2>()
    override val events: Observable<Action2> = eventRelay.hide()

    override val loginEventType: ScreenName = ScreenName.SIGN_IN
    /**
     * Read on first use from the extra set by buildIntent; it is null when the activity was
     * started without that extra.
     */
    val email: String? by lazy {
        intent.getStringExtra(EmailExtra)
    }

    /**
     * In the prepay flow the caller gets RESULT_OK and resumes its own flow; otherwise the home
     * screen is started before this one finishes.
     */
    private fun finishWithResult() {
        if (isPrepayFlow) {
            setResult(Activity.RESULT_OK)
            finish()
        } else {
            HomeActivity.start(this)
            finish()
        }
    }

    private fun bindListeners() {
        binding.codeEntry.onCodeCompleted = this::onCodeCompleted
        binding.codeEntry.onCodeChanged = this::onCodeChanged
        binding.actionButton.setOnClickListener(this::onResendClicked)
        binding.errorText.setOnClickListener(this::onHelpClicked)
        binding.closeButton.setOnClickListener(this::onCancelClicked)
    }

    /**
     * Both code callbacks forward the current code. Only a complete code enables the action
     * button, and any later change disables it again.
     */
    private fun onCodeCompleted() {
        val code = binding.codeEntry.code
        binding.actionButton.isEnabled = true
        eventRelay.accept(OnCodeUpdatedAction(code))
    }

    private fun onCodeChanged() {
        val code = binding.codeEntry.code
        binding.actionButton.isEnabled = false
        eventRelay.accept(OnCodeUpdatedAction(code))
    }

    private fun onResendClicked(view: View) {
        eventRelay.accept(AccountCleared)
    }

    private fun onHelpClicked(view: View) {
        eventRelay.accept(AccountDismissed)
    }

    private fun onCancelClicked(view: View) {
        finish()
    }

    override fun onEvent(event: UiEvent) {
        when (event) {
            is NavigateToHomeScreen -> finishWithResult()
        }
    }

    override fun onStateChanged(state: UiState) {
        // A UiState of any other type fails this cast with a ClassCastException.
        state as CodeSignInState
        if (state.isLoading) {
            // The dialog is created once and kept in the field while loading, so repeated states
            // never stack dialogs. For example, two loading states in a row show one dialog, and
            // the next non-loading state dismisses it and clears the field.
            if (loadingDialog == null) {
                loadingDialog = createLoadingDialog(this, StringIds.loadingMessage)
                loadingDialog!!.show()
            }
        } else {
            loadingDialog?.dismiss()
            loadingDialog = null
        }

        state.errorMessageResId?.let {
            binding.subtitleText.visibility = View.VISIBLE
            binding.subtitleText.setText(it)
        } ?: run {
            binding.subtitleText.visibility = View.GONE
        }

        // resent verification code timer
        if (state.isResendButtonEnabled) {
            binding.errorText.isEnabled = true
            binding.errorText.text = getString(StringIds.resendVerification)
        } else {
            // While disabled, the text is formatted with the remaining seconds, so each state
            // carrying a new timerSecondsLeft updates the countdown.
            binding.errorText.isEnabled = false
            binding.errorText.text = getString(StringIds.resendVerificationCountdown, state.timerSecondsLeft)
        }
    }

    companion object IntentFactory {
        private const val EmailExtra = "com.ixlelix.android.ixlelix.CheckoutEmailActivity.Email_KEY"

        fun buildIntent(context: Context, email: String) =
            Intent(context, CodeSignInActivity::class.java).apply {
                putExtra(EmailExtra, email)
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CodeEntryBinding.inflate(layoutInflater)
        setContentView(binding.root)

        bindListeners()
        viewModel.attachView(this)
        binding.titleText.text = getString(StringIds.email_sent_to, email)

        eventRelay.accept(OnScreenLoaded(email.orEmpty()))
    }
}
