/*
 * Shows a switch row that, when turned on, clears any add-on items and earlier bundle picks, puts
 * a day-picker child fragment in the container and feeds the chosen bundle into the price
 * breakdown as days are toggled; turning it off clears the cart. State comes from the
 * activity-scoped CheckoutViewModel, either through the observer set in onResume or through
 * onStateChanged, and both routes end in bindState. The fade animators are built in onViewCreated,
 * used on each toggle, and cancelled and dropped in onDestroyView along with the binding.
 */
package com.ixlelix.android.fragment

import android.animation.ObjectAnimator
import mvi.Action2
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import com.ixlelix.android.util.setVisibleIf
import com.ixlelix.android.viewmodel.CheckoutViewModel
import com.ixlelix.android.viewmodel.PriceBreakdownViewModel
import com.ixlelix.android.widget.CalendarDay
import app.binding2.SwitchRowBinding
import mvi.EventHandler
import ui.UiEvent
import ui.UiState
import app.res2.ResourceIds
import javax.inject.Inject
import io.reactivex.rxjava3.core.Observable
import app.ui2.prepareFadeAnimator
import app.ui2.toggleViewAnimation

internal class CheckoutItemBundleFragment : BaseFragment(), EventHandler {
    private var binding : SwitchRowBinding? = null
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Both view models are scoped to the host activity and built by the injected factory, so
     * injection must happen before either property is first read, and their state is shared with
     * other fragments of that activity.
     */
    private val bundleViewModel: CheckoutViewModel by activityViewModels { viewModelFactory }
    private val itemViewModel : PriceBreakdownViewModel by activityViewModels { viewModelFactory }

    private var fadeInAnimator: ObjectAnimator? = null
    private var fadeOutAnimator: ObjectAnimator? = null

    /**
     * Emits no actions; this fragment only consumes state.
     */
    override val events: Observable<Action2> get() = Observable.empty()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding lives from here until onDestroyView, and the later !! reads assume the view
        // exists.
        binding = SwitchRowBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        binding = null
        fadeInAnimator?.cancel()
        fadeOutAnimator?.cancel()
        fadeInAnimator = null
        fadeOutAnimator = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Dropping existing observers first means repeated resumes do not stack observers that
        // would bind every state more than once.
        bundleViewModel.getViewState().removeObservers(this)
        bundleViewModel.getViewState().observe(this) {
            if (null != it) {
                bindState(it)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Both animators drive the alpha of the child container, 0 to 1 for showing and 1 to 0 for
        // hiding.
        fadeInAnimator = ObjectAnimator.ofFloat(binding!!.bundleChildFragment, "alpha", 0f, 1f)
            .prepareFadeAnimator(binding!!.bundleChildFragment, true)
        fadeOutAnimator = ObjectAnimator.ofFloat(binding!!.bundleChildFragment, "alpha", 1f, 0f)
            .prepareFadeAnimator(binding!!.bundleChildFragment, false)
    }

    override fun onEvent(event: UiEvent) = super<EventHandler>.onEvent(event)

    override fun onStateChanged(state: UiState) = bindState(state as CheckoutViewModel.AddOnViewState)

    fun bindState(state: CheckoutViewModel.AddOnViewState) = binding!!.run {
        root.setVisibleIf(state.isBundleGroupVisible)

        // The listener is replaced on every bind, so it captures the latest state, including the
        // vehicleId passed to the day picker.
        toggleSwitch.setOnCheckedChangeListener { compoundButton: CompoundButton,
                                                  isChecked: Boolean ->
            bundleViewModel.bundleSelected = isChecked

            if(isChecked) {
                // Switching on clears add-on items from the cart details and any earlier bundle
                // selection, so day picking starts from empty.
                itemViewModel.setCartDetails(newSelectedPCPAddOnItems = emptyList())

                if (bundleViewModel.hasBundleSelection()) {
                    bundleViewModel.clearBundle()
                }

                // The facility must already be set on the view model, or the !! throws here.
                val fragment = DaySelectionFragment.newInstance(
                    bundleViewModel.facility!!.facilityId, state.vehicleId
                ).apply {
                    setOnDaySelectListener(object : DaySelectionFragment.OnDaySelectedListener {
                        override fun onDaySelected(day: CalendarDay, selected: Boolean) {
                            if (selected) {
                                bundleViewModel.selectDay(day)
                            } else {
                                bundleViewModel.deselectDay(day)
                            }
                            // After each day is picked or unpicked, the whole current bundle is
                            // pushed into the price breakdown.
                            itemViewModel.setCartDetails(cart = bundleViewModel.selectedBundle)
                        }
                    })
                }
                // replace swaps out any earlier day picker, so each switch-on shows a fresh one.
                childFragmentManager.beginTransaction()
                    .replace(ResourceIds.container, fragment)
                    .commit()
            } else {
                // Switching off removes the bundle from the price breakdown.
                itemViewModel.setCartDetails(cart = null)
            }

            // The child container fades in or out to match the switch.
            binding!!.bundleChildFragment.toggleViewAnimation(
                visible = isChecked,
                animatorToVisible = fadeInAnimator,
                animatorToGone = fadeOutAnimator
            )
        }
    }
}
