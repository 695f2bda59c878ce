/*
 * Shows the checkout warning panel by drawing CheckoutViewModel's CheckoutWarningState onto the
 * view binding. The view model is shared with the host activity. State arrives either from the
 * LiveData observed between onResume and onPause or through onUiState, and both paths end in
 * bindState. The binding only exists between onCreateView and onDestroyView. Info clicks call back
 * into the view model or open dialogs.
 */
package com.ixlelix.android.ixlelix.checkout

import analytics.AnalyticsTracker
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import com.ixlelix.android.ixlelix.BaseFragment
import com.ixlelix.android.ui.CancellationRestrictionDialog
import com.ixlelix.android.util.PricingDetailsFormatter
import com.ixlelix.android.util.hide
import com.ixlelix.android.util.visibleIf
import com.ixlelix.android.util.visibleIfWithClick
import common.DialogHelper
import databinding.CheckoutWarningBinding
import mvi.ContactEvent
import mvi.MviState
import reactive.EmptyStream
import viewmodel.CheckoutViewModel
import javax.inject.Inject

class CheckoutWarningFragment : BaseFragment(), CheckoutWarningView {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * activityViewModels scopes the view model to the host activity, so other fragments of that
     * activity see the same instance. viewModelFactory must be injected before this property is
     * first read.
     */
    private val viewModel: CheckoutViewModel by activityViewModels { viewModelFactory }

    private var binding: CheckoutWarningBinding? = null
    /**
     * Throws NullPointerException when read before onCreateView or after onDestroyView, because
     * binding is null then.
     */
    private val requireBinding: CheckoutWarningBinding
        get() = binding!!

    private fun handleState(state: CheckoutViewModel.CheckoutWarningState?) {
        // Null values emitted by the LiveData are skipped, so the last drawn state stays on
        // screen.
        state?.let(::renderState)
    }

    /**
     * The cast throws ClassCastException if any other MviState type is delivered here.
     */
    override fun onUiState(state: MviState) = renderState(state as CheckoutViewModel.CheckoutWarningState)

    fun renderState(state: CheckoutViewModel.CheckoutWarningState) {
        bindState(state)
    }

    private fun bindState(state: CheckoutViewModel.CheckoutWarningState) {
        with(requireBinding) {
            with(state) {
                extendedTimeGroup.visibleIf(showExtendedTime)
                extendedTimeInfo.visibleIfWithClick(showExtendedTime) { viewModel.onExtendedTimeInfoClicked() }
                // The info label and the icon share one handler, so either one reports the same
                // click.
                extendedTimeIconImageView.visibleIfWithClick(showExtendedTime) { viewModel.onExtendedTimeInfoClicked() }

                earlyBirdInfo.visibleIfWithClick(showEarlyBird) {
                    DialogHelper.showEarlyBirdInfo(
                        requireActivity(),
                        analyticsTracker,
                        AnalyticsTracker.ScreenSource.CHECKOUT,
                        PricingDetailsFormatter.priceAboveBelowText(earlyBirdPrice)
                    )
                }
                earlyBirdGroup.visibleIf(showEarlyBird)
                // These two views get plain visibility without a click handler. Their listeners
                // are set further down, only when restriction reasons exist.
                cancellationThresholdGroup.isVisible = showCancellationThreshold
                cancellationRestrictionInfo.isVisible = showCancellationRestrictionInfo
                // A null message sets the text to null, which clears the previous message.
                cancellationRestrictionText.text = cancellationRestrictionMessage?.getFormattedText(requireContext())
                // When cancellationRestrictions is null, no listener is set. Listeners from an
                // earlier state therefore stay attached.
                cancellationRestrictions?.let { restrictionReasons ->
                    View.OnClickListener {
                        CancellationRestrictionDialog.show(
                            childFragmentManager,
                            restrictionReasons
                        )
                    }.also { clickListener ->
                        cancellationRestrictionInfo.setOnClickListener(clickListener)
                        // One listener instance serves both the icon and the text, so both open
                        // the same dialog.
                        cancellationRestrictionText.setOnClickListener(clickListener)
                    }
                }

                // When all three warnings apply, only the cancellation threshold stays shown
                if (showExtendedTime && showEarlyBird && showCancellationThreshold) {
                    // These calls run after visibleIf has already shown the groups, so they
                    // override it for this render only. The next state evaluates visibility again.
                    extendedTimeGroup.hide()
                    earlyBirdGroup.hide()
                }
            }
        }
    }

    override fun getDefaultState(): EmptyStream = EmptyStream.empty()

    override fun onUiEffect(effect: ContactEvent) = super<CheckoutWarningView>.onUiEffect(effect)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = CheckoutWarningBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        // Cleared so the fragment does not hold views after they are destroyed, while the fragment
        // itself may live on.
        binding = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // The observer added here is removed again in onPause, so only one is active at a time.
        viewModel.warningStateLiveData().observe(this, ::handleState)
    }

    override fun onPause() {
        // removeObservers(this) detaches every observer this fragment registered on that LiveData.
        // This keeps repeated onResume calls from stacking observers.
        viewModel.warningStateLiveData().removeObservers(this)
        super.onPause()
    }
}
