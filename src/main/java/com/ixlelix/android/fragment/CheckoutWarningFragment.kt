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
import com.ixlelix.android.model.CancellationText
import com.ixlelix.android.util.MapTextUtils
import com.ixlelix.android.util.hide
import com.ixlelix.android.util.setClickListener
import com.ixlelix.android.util.setVisibleIf
import com.ixlelix.android.viewmodel.CheckoutViewModel
import app.binding2.FourItemBinding
import dialogs.createErrorDialog
import mvi.EventHandler
import ui.UiEvent
import ui.UiState
import javax.inject.Inject
import io.reactivex.rxjava3.core.Observable

/**
 * Shows the extended time, early bird and cancellation banners from the activity-scoped
 * CheckoutViewModel.
 */
class CheckoutWarningFragment : BaseFragment(), EventHandler<Unit> {

    private var binding: FourItemBinding? = null

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Activity scope makes this fragment share viewState with the other checkout fragments.
     */
    private val viewModel: CheckoutViewModel by activityViewModels { viewModelFactory }

    override val events: Observable<Action2>
        // A new stream is returned on each call, not a stored one.
        get() = Observable.empty()

    override fun onEvent(uiEvent: UiEvent) {
        super<EventHandler>.onEvent(uiEvent)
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
        // Observing again on each resume adds another observer for the same owner; with the
        // fragment as owner they last until the fragment is destroyed.
        viewModel.viewState.observe(this) {
            it?.let { renderState(it) }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onStateChanged(uiState: UiState) {
        renderState(uiState as CheckoutViewModel.AddOnViewState)
    }

    @VisibleForTesting
    fun renderState(addOnViewState: CheckoutViewModel.AddOnViewState) {
        bindViewState(addOnViewState)
    }

    /**
     * Must only run while the view exists, since binding!! throws once it is null.
     */
    private fun bindViewState(viewState: CheckoutViewModel.AddOnViewState) = binding!!.run {
        extendedTimeGroup.setVisibleIf(viewState.showExtendedTime)
        extendedTimeInfo.setClickListener(
            viewState.showExtendedTime,
            ::onExtendedTimeInfoClicked
        )
        // This icon sits in the extended time group but is tied to the early bird flag and
        // handler.
        extendedTimeIconImageView.setClickListener(viewState.showEarlyBird, ::onEarlyBirdInfoClicked)
        earlyBirdInfo.setClickListener(viewState.showEarlyBird) {
            onEarlyBirdSelected(viewState, it)
        }
        earlyBirdGroup.setVisibleIf(viewState.showEarlyBird)
        // Unlike the other views, these are set directly instead of through setVisibleIf.
        cancellationThresholdGroup.visibility = if (viewState.showCancellationThreshold) View.VISIBLE else View.GONE
        cancellationRestrictionInfo.visibility = if (viewState.showCancellationRestriction) View.VISIBLE else View.GONE
        firstLabel.text = viewState.cancellationText?.render(requireContext())
        // With no details the previous click listeners stay on both views.
        viewState.cancellationDetails?.let { details ->
            val listener = View.OnClickListener { showCancellationDetails(details, it) }
            cancellationRestrictionInfo.setOnClickListener(listener)
            firstLabel.setOnClickListener(listener)
        }

        // This runs after the visibility calls above, so it overrides them in the all-three case.
        if (viewState.showExtendedTime && viewState.showEarlyBird && viewState.showCancellationThreshold) {
            // when all three banners apply, extended time and early bird are hidden
            extendedTimeGroup.hide()
            earlyBirdGroup.hide()
        }
    }

    private fun onExtendedTimeInfoClicked(view: View) {
        viewModel.onInfoRequested()
    }

    private fun onEarlyBirdInfoClicked(view: View) {
        viewModel.onInfoRequested()
    }

    private fun onEarlyBirdSelected(
        viewState: CheckoutViewModel.AddOnViewState,
        @Suppress("UNUSED_PARAMETER") view: View
    ) {
        // errorText is HTML and is converted before it goes into the dialog.
        requireActivity().createErrorDialog(
            ixleLixAnalytics, EventTracker.ScreenName.CHECKOUT, MapTextUtils.fromHtml(viewState.errorText)
        )
    }

    private fun showCancellationDetails(
        details: List<CancellationText>,
        @Suppress("UNUSED_PARAMETER") view: View
    ) {
        CancellationDetailsDialog.show(childFragmentManager, details)
    }
}
