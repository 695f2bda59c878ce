/*
 * Shows the email verification step for the address passed in the intent, and relays each user
 * action to VerifyEmailViewModel as an Action2 on the events subject. The view model answers
 * through onStateChanged, which casts the state to EmailSendState and lets renderState show an
 * error dialog, open the next screen, return home or open a legal page. onCreate attaches the view
 * before it sends the initial SkipAction, so the view model is already attached when that first
 * action arrives. The wording of the subheader depends on the signin_verification extra.
 */
package com.ixlelix.android.activity

import app.actions.BooleanFlag
import mvi.Action2
import app.actions.OpenMapAction
import app.actions.ReservationIdRequest
import app.actions.ScreenEmptyAction
import app.actions.SkipAction
import app.analytics.EventTracker
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.ixlelix.android.util.openInBrowser
import javax.inject.Inject
import com.ixlelix.android.util.registerBackCallback
import com.ixlelix.android.viewmodel.VerifyEmailViewModel
import app.binding2.FormBinding
import dialogs.Dialogs
import mvi.EventBus
import mvi.EventHandler
import ui.UiEvent
import ui.UiState
import res.StringRes
import subjects.ActionSubject
import app.state.EmailSendState

class AccountVerificationActivity : BaseActivity(), EventHandler {
    private lateinit var binding: FormBinding
    private val requestCode = -1

    override val events: ActionSubject<Action2> = ActionSubject.create()

    // Basic page info
    override val titleResId: Int? = requestCode

    // View model and email field
    @Inject
    lateinit var viewModel: VerifyEmailViewModel
    /**
     * Read once on first use; it is null if the intent carries no email extra, and that value is
     * shown in the subheader and passed on unchanged.
     */
    val email: String? by lazy { intent.getStringExtra(EXTRA_EMAIL) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerBackCallback(::handleBackPressed)
        binding = FormBinding.inflate(layoutInflater)

        setContentView(binding.root)
        viewModel.attachView(this)

        val isSignInVerification = intent.getBooleanExtra("signin_verification", false)

        // Set subheader text based on screen type
        binding.subheaderText.text = if (!isSignInVerification) {
            getString(StringRes.email_flow_sign_in_prompt, email)
        } else {
            getString(StringRes.registration_error_email_change_unregistered, email)
        }

        binding.noteThreeText.setOnClickListener { onResendClicked(it) }
        binding.secondButton.setOnClickListener { onChangeEmailClicked(it) }
        binding.thirdButton.setOnClickListener { onContactSupportClicked(it) }
        binding.firstButton.setOnClickListener { onHelpClicked(it) }

        EventBus.send(SkipAction(), events)
    }

    private fun handleBackPressed() {
        // Back and resend both send BooleanFlag; only back passes true explicitly, while resend
        // relies on the default argument.
        EventBus.send(BooleanFlag(true), events)
    }

    private fun onResendClicked(view: View) {
        EventBus.send(BooleanFlag(), events)
    }

    private fun onChangeEmailClicked(view: View) {
        EventBus.send(ScreenEmptyAction(), events)
    }

    private fun onContactSupportClicked(view: View) {
        EventBus.send(ReservationIdRequest(), events)
    }

    private fun onHelpClicked(view: View) {
        EventBus.send(OpenMapAction(), events)
    }

    /**
     * Handle state
     */


    fun renderState(state: EmailSendState) {
        when (state) {
            /**
             * Show a dialog if an error occurs
             */
            is EmailSendState.SendEmailFailedState -> {
                // A null or blank message falls back to the generic error string before the dialog
                // is created.
                var msg = state.msg
                if (msg.isNullOrBlank()) {
                    msg = getString(StringRes.error_generic)
                }
                Dialogs.createAnalyticsDialog(
                    eventTracker,
                    EventTracker.ScreenName.ACCOUNT_VERIFICATION, this, msg
                )
            }
            is EmailSendState.EmailRetryState -> {
                // This screen is not finished here, so it stays beneath the next screen, which
                // receives the same email under the same extra key.
                val intent = Intent(this, VerificationSentActivity::class.java)
                intent.putExtra(EXTRA_EMAIL, email)
                startActivity(intent)
            }
            is EmailSendState.EmailDismissedState -> {
                // finish only marks the activity to close, so the following startActivity still
                // runs and opens the home screen.
                finish()
                startActivity(Intent(this, HomeActivity::class.java))
            }
            /**
             * Open the terms of use
             */
            is EmailSendState.EmailSentState -> openInBrowser(this, "https://company.example/terms-of-use")
            /**
             * Open the privacy policy
             */
            is EmailSendState.EmailSendingState -> openInBrowser(this, "https://company.example/privacy-policy")
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Delegate the event to the default handler
     */
    override fun onEvent(ev: UiEvent) {
        super.onEvent(ev)
    }

    /**
     * Forward the state to renderState
     */
    override fun onStateChanged(state: UiState) {
        // A state of any other type throws ClassCastException here, before renderState is reached.
        renderState(state as EmailSendState)
    }

    companion object {
        /**
         * Used both to read this screen's email and to pass it on to the next screen.
         */
        private const val EXTRA_EMAIL = "com.ixlelix.android.ixlelix.CheckoutEmailActivity.Email_KEY"
    }
}
