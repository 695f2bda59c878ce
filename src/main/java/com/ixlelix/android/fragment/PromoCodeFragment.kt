package com.ixlelix.android.fragment

import android.app.Dialog
import mvi.Action2
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.actions.BalanceAction
import app.analytics.EventTracker
import app.binding2.SearchBarBinding
import app.checkout.event.ScreenEvent
import dialogs.createAnalyticsFragmentDialog
import dialogs.createAnalyticsFragmentDialogFromResource
import dialogs.createConfirmDialog
import dialogs.createErrorDialog
import dialogs.createFragmentDialogFromResource
import res.R
import app.state.PromoCodeState
import com.ixlelix.android.util.hideKeyboard
import com.ixlelix.android.viewmodel.PromoCodeViewModel
import javax.inject.Inject
import mvi.EventBus
import mvi.EventHandler
import ui.UiEvent
import ui.UiState
import subjects.ActionSubject

/**
 * Shows the credit balance and redeems promo codes; the view model sends states that this screen
 * turns into text and dialogs.
 */
class PromoCodeFragment : BaseFragment(), EventHandler {

    @Inject
    lateinit var viewModel: PromoCodeViewModel

    private var binding: SearchBarBinding? = null
    private val screenType = EventTracker.ScreenName.MY_PROMO_CODES
    override val events: ActionSubject<Action2> = ActionSubject.create()
    private var dialog: Dialog? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = SearchBarBinding.inflate(inflater, container, false)
        // Non-null from here until onDestroyView, which every binding!! below relies on.
        return binding!!.root
    }

    override fun onDestroyView() {
        viewModel.detach(this)
        binding = null
        super.onDestroyView()
    }

    override val topOffset: Int
        get() = R.string.action_bar_full_cap

    override fun onResume() {
        super.onResume()
        // Dispatched on every resume, so the balance is reloaded each time the screen returns.
        EventBus.send(BalanceAction.LoadInitialBalanceAction, events)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // super.onViewCreated is not called here.
        binding!!.submitButton.setOnClickListener(this::onApplyClicked)
        viewModel.attach(this)
    }

    private fun onApplyClicked(view: View) {
        // The keyboard is hidden before the code is sent, so it does not cover the dialogs that
        // follow.
        activity?.let { hideKeyboard(it) }
        // The field text is sent as typed; an empty string is dispatched too.
        val promoCode = binding!!.inputField.text.toString()
        EventBus.send(BalanceAction.SubmitPromoCodeAction(promoCode), events)
    }

    private fun renderState(state: PromoCodeState) {
        when (state) {
            is PromoCodeState.InitialBalanceState -> {
                binding!!.messageText.text = state.getBalanceText()
            }
            is PromoCodeState.PromoCodeProgressState -> {
                if (state.isLoading) {
                    // The dialog is kept so a later state with isLoading false can dismiss it; a
                    // second loading state replaces the reference, and only the newest dialog gets
                    // dismissed.
                    dialog = createFragmentDialogFromResource(this, R.string.please_wait_alt)
                } else {
                    dialog?.dismiss()
                }
            }
            is PromoCodeState.PromoCodeSavedState -> {
                // This reuses the error-dialog helper for a success message with the saved code in
                // it.
                createErrorDialog(
                    activity = requireActivity(),
                    analytics = analytics,
                    screenType = screenType,
                    messageText = getString(R.string.cm_promotional_code_is_saved, state.getPromoCode()),
                )
            }
            is PromoCodeState.PromoCodeRequiredState -> {
                createConfirmDialog(
                    activity = requireActivity(),
                    analytics = analytics,
                    screenType = screenType,
                    messageText = getString(R.string.cm_promotional_code_is_required),
                    actionText = getString(R.string.cm_redeem),
                )
            }
            is PromoCodeState.PromoCodeRedeemSuccessfulState -> {
                // On success the balance is updated and the field cleared before the dialog opens,
                // so the screen is ready for another code.
                binding!!.messageText.text = state.getBalanceText()
                binding!!.inputField.text.clear()
                createErrorDialog(
                    activity = requireActivity(),
                    analytics = analytics,
                    screenType = screenType,
                    messageText = getString(
                        R.string.cm_promotional_code_has_been_successfully_redeemed,
                        state.getCreditRedeemedText(),
                        state.getBalanceText(),
                    ),
                )
            }
            is PromoCodeState.PromoCodeCheckResponseErrorState -> {
                // Check and redeem errors both carry their own text; the unknown error below uses
                // a fixed string.
                createAnalyticsFragmentDialog(
                    analytics = analytics,
                    screenType = screenType,
                    parentFragment = this,
                    messageText = state.getErrorText().resolveMessage(requireContext()),
                )
            }
            is PromoCodeState.PromoCodeRedeemResponseErrorState -> {
                createAnalyticsFragmentDialog(
                    analytics = analytics,
                    screenType = screenType,
                    parentFragment = this,
                    messageText = state.getErrorText().resolveMessage(requireContext()),
                )
            }
            is PromoCodeState.PromoCodeUnknownErrorState -> {
                createAnalyticsFragmentDialogFromResource(
                    analytics = analytics,
                    screenType = screenType,
                    parentFragment = this,
                    messageText = R.string.cm_error_unknown,
                )
            }
        }
    }

    override fun onStateChanged(state: UiState) {
        renderState(state as PromoCodeState)
    }

    // Events get the handler's default treatment.
    override fun onEvent(event: UiEvent) {
        // The cast fails for any event that is not a ScreenEvent.
        super<EventHandler>.onEvent(event as ScreenEvent)
    }

    companion object {
        fun newInstance() = PromoCodeFragment()
    }
}
