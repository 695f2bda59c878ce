/*
 * Shows the expired verification link screen and renders the email sending states of
 * UserProfileViewModel. The continue button pushes one of two actions into lifecycleSubject,
 * chosen by login state, and events exposes that subject as this handler's action stream.
 * renderState turns each state into UI: idle shows the email sent details, sending shows a loading
 * dialog, sent opens login and finishes, and failure shows any message. The loading dialog is
 * dismissed at the start of each state.
 */
package com.ixlelix.android.activity

import app.actions.RefreshAction
import app.actions.RetryLoadAction
import app.analytics.EventTracker
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.ixlelix.android.viewmodel.UserProfileViewModel
import app.binding2.CardItemBinding
import dialogs.createLoadingDialog
import javax.inject.Inject
import mvi.Action2
import mvi.StateEventHandler
import io.reactivex.rxjava3.core.Observable
import subjects.ActionSubject
import ui.UiEvent
import mvi.EventBus
import app.res2.AppDrawables
import app.res2.ResourceIds2
import app.state.EmailSendState2 as EmailSendState

class VerificationLinkExpiredActivity : BaseActivity(), StateEventHandler<Action2, EmailSendState, UiEvent> {

    @Inject lateinit var viewModel: UserProfileViewModel

    private lateinit var binding: CardItemBinding
    private var loadingDialog: Dialog? = null
    /**
     * The actions (continue) for the view model bound in onCreate.
     */
    private val lifecycleSubject: ActionSubject<Action2> = ActionSubject.create()

    /**
     * Exposes the same subject that onContinueClick sends into, so clicks become the handler's
     * action stream.
     */
    override val events: Observable<Action2> = lifecycleSubject

    /**
     * Login state is read at click time, so the action can differ from the label chosen in
     * onCreate if login changes meanwhile.
     */
    private fun onContinueClick(view: View) {
        if (loginController.isLoggedIn) {
            EventBus.send(RefreshAction(), lifecycleSubject)
        } else {
            EventBus.send(RetryLoadAction(), lifecycleSubject)
        }
    }

    private fun onCloseClick(view: View) {
        finish()
    }

    override fun renderState(state: EmailSendState) {
        when (state) {
            EmailSendState.EmailIdleState -> {
                loadingDialog?.dismiss()
                binding.apply {
                    imageView.setImageResource(AppDrawables.email_sent_image)
                    subtitleView.setText(ResourceIds2.email_sent)
                    titleView.text = getString(
                        /* resid = */ ResourceIds2.email_sent_to,
                        /* ...formatArgs = */ intent.getStringExtra("com.ixlelix.android.ixlelix.CheckoutEmailActivity.Email_KEY")
                    )
                    // The continue button is hidden once the idle state shows the sent details.
                    actionButton.setVisibility(View.GONE)
                }
                // Tracked each time the idle state is rendered, not once per screen.
                eventTracker.trackScreenDismissed(EventTracker.ScreenName.EMAIL_VERIFICATION)
            }
            EmailSendState.EmailSendingState -> {
                // An earlier dialog is dismissed before the reference is overwritten, so the idle
                // and failure states dismiss the only one showing.
                loadingDialog?.dismiss()
                loadingDialog = createLoadingDialog(this, ResourceIds2.sending_email)
            }
            EmailSendState.EmailSentState -> {
                loadingDialog?.dismiss()
                val intent = Intent(this, LoginActivity::class.java)
                startActivity(intent)
                // Finishing removes this screen, so going back from login does not return here.
                finish()
            }
            is EmailSendState.SendEmailFailedState -> {
                loadingDialog?.dismiss()
                // A failure with a null message dismisses the dialog and shows nothing.
                state.msg?.let {
                    showErrorMessage(message = it)
                }
            }
        }
    }

    /**
     * Delegates to BaseActivity's default event handling.
     */
    override fun handleEvent(event: UiEvent) = super.handleEvent(event)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CardItemBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Binds this handler to the view model, whose input is the events stream above and whose
        // output reaches renderState.
        viewModel.bindEvent(this)
        // Label fixed once per creation from the current login state.
        val continueButtonText = if (loginController.isLoggedIn) ResourceIds2.logged_in_action else ResourceIds2.logged_out_action
        binding.actionButton.apply {
            text = getString(continueButtonText)
            setOnClickListener(::onContinueClick)
        }
        binding.backButton.setOnClickListener(::onCloseClick)
        // Runs on every onCreate, including recreation after a configuration change.
        eventTracker.trackAccountCreated()
    }
}
