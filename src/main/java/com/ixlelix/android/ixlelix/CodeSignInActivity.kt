package com.ixlelix.android.ixlelix

import actions.AccountAction.AccountCleared
import actions.AccountAction.AccountDismissed
import actions.AccountAction.OnCodeUpdatedAction
import actions.AccountAction.OnScreenLoaded
import app.analytics.EventTracker.ScreenName
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import base.StringIds
import com.ixlelix.android.activity.BaseLoginActivity
import com.ixlelix.android.activity.HomeActivity
import com.ixlelix.android.viewmodel.VerifyAccountViewModel
import app.binding2.CodeEntryBinding
import dialogs.createLoadingDialog
import mvi.EventHandler
import navigation.NavigationEvent
import navigation.NavigationEvent.NavigateToHomeScreen
import app.state.CodeSignInState
import subjects.ActionSubject

/**
 * Code-entry sign-in screen. User input goes out as actions on eventRelay, and state and
 * navigation events come back through renderState and handleEvent.
 */
class CodeSignInActivity : BaseLoginActivity(), EventHandler<NavigationEvent, CodeSignInState> {
    private lateinit var binding: CodeEntryBinding

    lateinit var viewModel: VerifyAccountViewModel
    private var loadingDialog: AlertDialog? = null
    private val eventRelay = ActionSubject.create()
    /**
     * Consumers get a read-only view of the relay, so only this activity can emit actions.
     */
    override val eventStream = eventRelay.hide()

    override val loginEventType: ScreenName = ScreenName.SIGN_IN
    /**
     * This is null when the activity is started without the extra that buildIntent sets.
     */
    val email: String? by lazy {
        intent.getStringExtra(EmailExtra)
    }

    /**
     * In the prepay flow the caller gets RESULT_OK back. Otherwise the home screen is opened. Both
     * paths close this screen.
     */
    private fun finishWithResult() {
        if (isPrepayFlow) {
            setResult(Activity.RESULT_OK)
            finish()
        } else {
            HomeActivity.launch(this)
            finish()
        }
    }

    private fun bindListeners() {
        binding.codeEntry.setOnCodeCompleted(this::onCodeCompleted)
        binding.codeEntry.setOnCodeChanged(this::onCodeChanged)
        binding.actionButton.setOnClickListener(this::onResendClicked)
        binding.errorText.setOnClickListener(this::onHelpClicked)
        binding.closeButton.setOnClickListener(this::onCancelClicked)
    }

    /**
     * A completed code enables the action button and any further change disables it again. Both
     * paths forward the current code.
     */
    private fun onCodeCompleted() {
        val code = binding.codeEntry.code
        binding.actionButton.isEnabled = true
        eventRelay.onNext(OnCodeUpdatedAction(code))
    }

    private fun onCodeChanged() {
        val code = binding.codeEntry.code
        binding.actionButton.isEnabled = false
        eventRelay.onNext(OnCodeUpdatedAction(code))
    }

    private fun onResendClicked(view: View) {
        eventRelay.onNext(AccountCleared)
    }

    private fun onHelpClicked(view: View) {
        eventRelay.onNext(AccountDismissed)
    }

    private fun onCancelClicked(view: View) {
        finish()
    }

    override fun handleEvent(event: NavigationEvent) {
        when (event) {
            is NavigateToHomeScreen -> finishWithResult()
        }
    }

    override fun renderState(state: CodeSignInState) {
        if (state.isLoading) {
            // The dialog is created only once, so repeated loading states do not stack dialogs.
            if (loadingDialog == null) {
                loadingDialog = createLoadingDialog(this, StringIds.loadingMessage)
                loadingDialog!!.show()
            }
        } else {
            // Clearing the reference lets the next loading state create a new dialog.
            loadingDialog?.dismiss()
            loadingDialog = null
        }

        // The subtitle shows only when the state carries an error resource and is hidden
        // otherwise.
        state.errorMessageResId?.let {
            binding.subtitleText.visibility = View.VISIBLE
            binding.subtitleText.setText(it)
        } ?: run {
            binding.subtitleText.visibility = View.GONE
        }

        // resent verification code timer
        if (state.isResendButtonEnabled) {
            // errorText is clickable only while the resend timer is not running. Meanwhile it
            // shows the seconds left.
            binding.errorText.isEnabled = true
            binding.errorText.text = getString(StringIds.resendCode)
        } else {
            binding.errorText.isEnabled = false
            binding.errorText.text = getString(StringIds.resendCodeIn, state.timerSecondsLeft)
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
        // viewModel must be assigned before this line or the lateinit access throws.
        viewModel.bind(this)
        binding.titleText.text = getString(StringIds.codeSentTo, email)

        // The load action is sent last, after listeners and binding are in place. A missing email
        // is sent as an empty string.
        eventRelay.onNext(OnScreenLoaded(email.orEmpty()))
    }
}
