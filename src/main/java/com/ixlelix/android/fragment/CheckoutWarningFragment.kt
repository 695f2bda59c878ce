/*
 * Shows checkout notices for cancellation, extended time and early bird, using the AddOnViewState
 * of a CheckoutViewModel shared with the activity. State reaches renderState either through the
 * view state observed on each resume or through onStateChanged. bindViewState turns the state's
 * flags into the visibility and click handlers of three item groups. events is empty, so the
 * fragment sends no actions. Taps open dialogs through the view model, an error dialog or a child
 * dialog fragment.
 */
package com.ixlelix.android.fragment

import app.analytics.EventTracker
import mvi.Action2
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.VisibleForTesting
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import com.ixlelix.android.model.CancellationRestriction
import com.ixlelix.android.util.MapTextUtils
import com.ixlelix.android.util.hide
import com.ixlelix.android.util.setClickListener
import com.ixlelix.android.util.setVisibleIf
import com.ixlelix.android.viewmodel.CheckoutViewModel
import app.binding2.FourItemBinding
import dialogs.showErrorDialog
import mvi.EventHandler
import ui.UiEvent
import ui.UiState
import javax.inject.Inject
import io.reactivex.rxjava3.core.Observable

class CheckoutWarningFragment : BaseFragment(), EventHandler {

    private var binding: FourItemBinding? = null

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * activityViewModels gives the instance scoped to the hosting activity, so it is shared with
     * other fragments there.
     */
    private val viewModel: CheckoutViewModel by activityViewModels { viewModelFactory }

    override val events: Observable<Action2>
        get() = Observable.empty()

    override fun onEvent(uiEvent: UiEvent) {
        super.onEvent(uiEvent)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return FourItemBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Observers from an earlier resume are removed first, so only one stays for this owner.
        viewModel.getViewState().removeObservers(this)
        // Observes with the fragment itself as owner, not the view lifecycle owner. Null states
        // are skipped.
        viewModel.getViewState().observe(this) {
            it?.let { renderState(it) }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onStateChanged(uiState: UiState) {
        // Throws ClassCastException for any other state type.
        renderState(uiState as CheckoutViewModel.AddOnViewState)
    }

    @VisibleForTesting
    fun renderState(addOnViewState: CheckoutViewModel.AddOnViewState) {
        bindViewState(addOnViewState)
    }

    /**
     * Requires the view to exist, because binding is null after onDestroyView.
     */
    private fun bindViewState(viewState: CheckoutViewModel.AddOnViewState) = binding!!.run {
        secondItemGroup.setVisibleIf(viewState.isExtendedTime)
        secondItemImage.setClickListener(
            viewState.isExtendedTime,
            ::onExtendedTimeInfoClicked
        )
        secondItemIcon.setClickListener(viewState.isEarlyBirdTextVisible, ::onEarlyBirdInfoClicked)
        thirdItemImage.setClickListener(viewState.isEarlyBirdTextVisible) {
            onEarlyBirdSelected(viewState, it)
        }
        thirdItemGroup.setVisibleIf(viewState.isEarlyBirdTextVisible)
        firstItemGroup.visibility = if (viewState.isCancellationLayoutVisible) View.VISIBLE else View.GONE
        firstItemImage.visibility = if (viewState.isCancellationRestrictionItemIconVisible) View.VISIBLE else View.GONE
        // A null cancellationText sets null text, which leaves the field empty.
        firstItemText.text = viewState.cancellationText?.render(requireContext())
        // filterIsInstance drops elements of other types. A null list sets no listener and keeps
        // any listener set by an earlier state. An empty list still sets a listener, with empty
        // details.
        viewState.cancellationRestrictions?.filterIsInstance<CancellationRestriction>()?.let { details ->
            val listener = View.OnClickListener { showCancellationDetails(details, it) }
            firstItemImage.setOnClickListener(listener)
            firstItemText.setOnClickListener(listener)
        }

        // For example, when all three flags are true, only the first group, the cancellation one,
        // stays visible.
        if (viewState.isExtendedTime && viewState.isEarlyBirdTextVisible && viewState.isCancellationLayoutVisible) {
            // when all three banners apply, extended time and early bird are hidden
            secondItemGroup.hide()
            thirdItemGroup.hide()
        }
    }

    private fun onExtendedTimeInfoClicked(view: View) {
        viewModel.showExtendedDialog()
    }

    private fun onEarlyBirdInfoClicked(view: View) {
        // Makes the same view model call as the extended-time handler.
        viewModel.showExtendedDialog()
    }

    private fun onEarlyBirdSelected(
        viewState: CheckoutViewModel.AddOnViewState,
        @Suppress("UNUSED_PARAMETER") view: View
    ) {
        // The early-bird description is parsed from HTML and shown as plain text.
        showErrorDialog(
            ixleLixAnalytics, EventTracker.ScreenName.CHECKOUT, requireActivity(),
            MapTextUtils.fromHtml2(viewState.earlyBirdRateDescription).toString()
        )
    }

    private fun showCancellationDetails(
        details: List<CancellationRestriction>,
        @Suppress("UNUSED_PARAMETER") view: View
    ) {
        // Using childFragmentManager ties the dialog to this fragment.
        CancellationRestrictionDialogFragment.show(childFragmentManager, details)
    }
}
