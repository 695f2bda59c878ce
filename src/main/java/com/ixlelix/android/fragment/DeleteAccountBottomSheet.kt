/*
 * Shows a delete-account confirmation screen with a consent checkbox, and reacts to the state its
 * injected view model sends back. The view model is bound in onAttach and released in onDetach.
 * Tapping the action button sends a DeleteAccount action, carrying the checkbox value, through the
 * `subject` stream. States then arrive in onStateChanged and are drawn by renderState. BackEvent
 * opens a progress dialog. NavigateEvent and ClickEvent close that dialog, and DismissEvent shows
 * a notice.
 */
package com.ixlelix.android.fragment

import app.actions.AccountAction
import app.analytics.EventTracker
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixlelix.android.viewmodel.AccountDeleteViewModel
import app.binding2.CheckBoxRowBinding
import dialogs.createAnalyticsFragmentDialog
import dialogs.createProgressDialog
import javax.inject.Inject
import app.res2.ResourceIds2
import app.state.ActionEvent
import mvi.EventHandler
import mvi.Action2 as UiAction
import ui.UiEvent
import ui.UiState
import mvi.EventBus
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * Delete account confirmation dialog
 */
class DeleteAccountBottomSheet : BaseFragment(), EventHandler {

    @Inject
    lateinit var viewModel: AccountDeleteViewModel

    private var progressDialog: AlertDialog? = null

    private lateinit var binding: CheckBoxRowBinding

    /**
     * Actions from the confirm button are emitted here, and `events` exposes them only as an
     * Observable, so subscribers cannot push actions of their own.
     */
    private val subject = PublishSubject.create<UiAction>()
    override val events: Observable<UiAction> = subject.hide()

    override fun onEvent(event: UiEvent) = super<EventHandler>.onEvent(event)

    override fun getToolbarTitleRes(): Int = ResourceIds2.delete_account

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ConstraintLayout {
        // The binding is stored before the root is returned; it is lateinit, so touching it before
        // onCreateView throws UninitializedPropertyAccessException.
        return CheckBoxRowBinding.inflate(inflater, container, false).also {
            binding = it
        }.root
    }

    fun renderState(state: ActionEvent) {
        when (state) {
            is ActionEvent.NavigateEvent -> {
                dismissProgress()
                // A null destination falls back to the generic error text, so a message dialog is
                // always shown for this event.
                showMessage(state.destination ?: getString(ResourceIds2.generic_error))
            }
            is ActionEvent.ClickEvent -> {
                dismissProgress()
                // Finishing the host activity closes this screen along with everything else in
                // that activity.
                this.activity?.finish()
            }
            is ActionEvent.BackEvent -> {
                showProgress()
            }
            is ActionEvent.DismissEvent -> {
                showMessage(msg= getString(ResourceIds2.delete_account_notice))
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Binding here and detaching in onDetach ties event delivery to the time the fragment is
        // attached to its context.
        viewModel.bindEvent(this)
    }

    override fun onDetach() {
        super.onDetach()
        viewModel.detach(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.actionButton.setOnClickListener { onConfirmClicked() }
    }

    private fun onConfirmClicked() {
        sendDeletionConsent()
    }

    private fun showMessage(msg: String) {
        createAnalyticsFragmentDialog(
            analytics = ixleLixAnalytics,
            screen = EventTracker.ScreenName.DELETE_ACCOUNT,
            fragment = this,
            msg = msg,
        )
    }

    private fun showProgress() {
        progressDialog = createProgressDialog(
            parent = this,
            message = getString(ResourceIds2.deleting_account)
        )
    }

    /**
     * Clearing the field after cancelling makes a second call a no-op through the safe call.
     */
    private fun dismissProgress() {
        progressDialog?.cancel()
        progressDialog = null
    }

    private fun sendDeletionConsent() {
        // The consent value is read at tap time, so the action carries whatever the checkbox shows
        // at that moment.
        val consent = binding.selectCheckBox.isChecked

        EventBus.send(AccountAction.DeleteAccount(
            checked = consent
        ), subject)
    }

    /**
     * Any state that is not an ActionEvent fails this cast with a ClassCastException.
     */
    override fun onStateChanged(state: UiState) = renderState(state as ActionEvent)

    companion object {
        fun newInstance(
            fromScreen: String?,
        ) = DeleteAccountBottomSheet().also {
            val bundle = Bundle().apply {
                // A null fromScreen is stored as a null string under the "fromScreen" key.
                putString("fromScreen", fromScreen)
            }

            it.arguments = bundle
        }
    }
}
