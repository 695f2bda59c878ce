/*
 * Runs a promo-code screen: the user types a code, submits it, and the screen shows the current
 * balance and a dialog for each outcome the view model reports. Clicks and resumes become
 * `BalanceAction`s, which are sent through `EventBus` on this fragment's `events` subject. Each
 * `UiState` that comes back is cast to `PromoCodeState` and drawn by `renderState`. The binding is
 * valid only between `onCreateView` and `onDestroyView`. The one progress dialog is kept in
 * `dialog` so that later states and teardown can dismiss it.
 */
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
import dialogs.Dialogs
import dialogs.createConfirmDialog
import dialogs.createProgressDialog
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

class PromoCodeFragment : BaseFragment(), EventHandler {

    @Inject
    lateinit var viewModel: PromoCodeViewModel

    /**
     * Non-null only from `onCreateView` until `onDestroyView`, and every `binding!!` below depends
     * on being called inside that window.
     */
    private var binding: SearchBarBinding? = null
    /**
     * Passed as the entry point or opened screen to every dialog, so the analytics for those
     * dialogs is recorded against the promo codes screen.
     */
    private val screenType = EventTracker.ScreenName.MY_PROMO_CODES
    /**
     * The subject that every action from this screen is sent on; `EventHandler` exposes it as
     * `events`.
     */
    override val events: ActionSubject<Action2> = ActionSubject.create()
    /**
     * Only the progress dialog is stored here; the other dialogs are created and then not
     * referenced again.
     */
    private var dialog: Dialog? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = SearchBarBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        // Detaches first, then dismisses any open progress dialog and drops the binding, because
        // `renderState` dereferences `binding` with `!!`.
        viewModel.detach(this)
        dialog?.dismiss()
        dialog = null
        binding = null
        super.onDestroyView()
    }

    override fun getToolbarTitleRes(): Int = R.string.action_bar_full_cap

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first, so the balance is reloaded whenever the user
        // comes back to this screen.
        EventBus.send(BalanceAction.LoadInitialBalanceAction, events)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The click listener is wired before `attachView`, so the button already works when the
        // first state is rendered.
        binding!!.submitButton.setOnClickListener(this::onApplyClicked)
        viewModel.attachView(this)
    }

    private fun onApplyClicked(view: View) {
        // `activity` is null once the fragment is detached; the keyboard step is then skipped but
        // the code is still submitted.
        activity?.let { it.hideKeyboard() }
        // The field text is sent exactly as typed, with no trimming or empty check here, so an
        // empty field is submitted as an empty code.
        val promoCode = binding!!.inputField.text.toString()
        EventBus.send(BalanceAction.SubmitPromoCodeAction(promoCode), events)
    }

    private fun renderState(state: PromoCodeState) {
        // Each state either updates the balance text or opens a dialog. Only the progress branch
        // keeps a reference to the dialog it creates.
        when (state) {
            is PromoCodeState.InitialBalanceState -> {
                binding!!.messageText.text = state.balanceText
            }
            is PromoCodeState.PromoCodeProgressState -> {
                if (state.loading) {
                    // The dialog is kept so a later state with isLoading false can dismiss it; a
                    // second loading state dismisses the earlier dialog before replacing it.
                    dialog?.dismiss()
                    dialog = createProgressDialog(this, R.string.please_wait_alt)
                } else {
                    // The reference is not cleared, so `onDestroyView` or a later loading state
                    // will dismiss the same dialog again.
                    dialog?.dismiss()
                }
            }
            is PromoCodeState.PromoCodeSavedState -> {
                // The submitted code is formatted into the message so the user can see which code
                // was saved.
                Dialogs.createAnalyticsDialog(
                    context = requireActivity(),
                    eventTracker = ixleLixAnalytics,
                    entryPoint = screenType,
                    message = getString(R.string.cm_promotional_code_is_saved, state.promoCode),
                )
            }
            is PromoCodeState.PromoCodeRequiredState -> {
                // The OK callback is empty, so choosing Redeem does not make this fragment send
                // any action.
                createConfirmDialog(
                    activity = requireActivity(),
                    ixleLixAnalytics = ixleLixAnalytics,
                    openedScreen = screenType,
                    title = null,
                    message = getString(R.string.cm_promotional_code_is_required),
                    okTitle = getString(R.string.cm_redeem),
                    okCallback = {},
                )
            }
            is PromoCodeState.PromoCodeRedeemSuccessfulState -> {
                // Shows the new balance and clears the input before opening the dialog. The dialog
                // message takes two arguments: the redeemed credit, then the new balance.
                binding!!.messageText.text = state.balanceText
                binding!!.inputField.text.clear()
                Dialogs.createAnalyticsDialog(
                    context = requireActivity(),
                    eventTracker = ixleLixAnalytics,
                    entryPoint = screenType,
                    message = getString(
                        R.string.cm_promotional_code_has_been_successfully_redeemed,
                        state.creditRedeemedText,
                        state.balanceText,
                    ),
                )
            }
            is PromoCodeState.PromoCodeCheckResponseErrorState -> {
                // The check and redeem errors both resolve their own `errorText` against the
                // context. Only the unknown-error case below falls back to a fixed string.
                Dialogs.createAnalyticsDialog(
                    eventTracker = ixleLixAnalytics,
                    entryPoint = screenType,
                    context = requireContext(),
                    message = state.errorText.resolveMessage(requireContext()),
                )
            }
            is PromoCodeState.PromoCodeRedeemResponseErrorState -> {
                Dialogs.createAnalyticsDialog(
                    eventTracker = ixleLixAnalytics,
                    entryPoint = screenType,
                    context = requireContext(),
                    message = state.errorText.resolveMessage(requireContext()),
                )
            }
            is PromoCodeState.PromoCodeUnknownErrorState -> {
                Dialogs.createAnalyticsDialog(
                    eventTracker = ixleLixAnalytics,
                    entryPoint = screenType,
                    context = requireContext(),
                    message = getString(R.string.cm_error_unknown),
                )
            }
        }
    }

    override fun onStateChanged(state: UiState) {
        // Throws `ClassCastException` if the attached view model emits any state that is not a
        // `PromoCodeState`.
        renderState(state as PromoCodeState)
    }

    // The screen takes no one-off events.
    override fun onEvent(event: UiEvent) {}

    companion object {
        /**
         * Takes no arguments; everything the screen shows comes from the view model after it is
         * attached.
         */
        fun newInstance() = PromoCodeFragment()
    }
}
