/*
 * Renders the bundle toggle of checkout from the warning state shared with the activity. When the
 * toggle is switched on, it resets the bundle view model, clears any selected day and shows a day
 * picker as a child fragment. Day picks go to the item view model and are then copied into the
 * bundle view model. The two fade animators are built in onViewCreated and used by the toggle
 * listener, so a toggle before the view exists or after onDestroyView has nothing to animate.
 */
package com.ixlelix.android.ixlelix.checkout

import resources.IdRes
import animation.FadeAnimations
import mvi.MviState
import databinding.CheckoutItemBundleBinding
import viewmodel.CheckoutBundleViewModel
import viewmodel.CheckoutViewModel
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.animation.ObjectAnimator
import androidx.lifecycle.ViewModelProvider
import androidx.fragment.app.activityViewModels
import com.ixlelix.android.ixlelix.BaseFragment
import com.ixlelix.android.util.ViewUtils
import com.ixlelix.android.widget.CalendarDay
import javax.inject.Inject
import stream.EmptyStream
import daypicker.DayPickerFragment

class CheckoutItemBundleFragment : BaseFragment(), CheckoutItemListener {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private var binding: CheckoutItemBundleBinding? = null
    /**
     * Both view models are scoped to the activity, so sibling checkout fragments share the same
     * instances and state.
     */
    private val itemViewModel: CheckoutViewModel by activityViewModels { viewModelFactory }
    private val bundleViewModel: CheckoutBundleViewModel by activityViewModels { viewModelFactory }
    private var enterAnimator: ObjectAnimator? = null
    private var exitAnimator: ObjectAnimator? = null

    private fun requireBinding(): CheckoutItemBundleBinding = binding!!

    override fun emptyStream(): EmptyStream = EmptyStream.empty()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return CheckoutItemBundleBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    /**
     * The animators are cancelled and released along with the binding so they do not keep running
     * on or holding the destroyed view.
     */
    override fun onDestroyView() {
        binding = null
        enterAnimator?.cancel()
        exitAnimator?.cancel()
        enterAnimator = null
        exitAnimator = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Removing first keeps each resume from adding a second observer that would render every
        // state twice.
        itemViewModel.warningState.removeObservers(this)
        itemViewModel.warningState.observe(this) { state ->
            state?.let { renderState(it) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The enter animator raises the child container's alpha from 0 to 1 and the exit animator
        // lowers it from 1 to 0.
        enterAnimator = FadeAnimations.applyFade(
            ObjectAnimator.ofFloat(requireBinding().bundleChildFragment, "alpha", 0f, 1f),
            requireBinding().bundleChildFragment,
            true
        )
        exitAnimator = FadeAnimations.applyFade(
            ObjectAnimator.ofFloat(requireBinding().bundleChildFragment, "alpha", 1f, 0f),
            requireBinding().bundleChildFragment,
            false
        )
    }

    override fun render(state: MviState) {
        // Any state other than CheckoutWarningState fails this cast with a ClassCastException.
        renderState(state as CheckoutViewModel.CheckoutWarningState)
    }

    fun renderState(state: CheckoutViewModel.CheckoutWarningState) {
        ViewUtils.setVisible(root = requireBinding().root, isVisible = state.isBundleVisible)
        // The listener is set again on each render and replaces the one before it, so it always
        // reads the latest state's day list.
        requireBinding().bundleToggle.setOnCheckedChangeListener { _, checked ->
            itemViewModel.bundleSelected = checked
            when (checked) {
                true -> {
                    // Switching the bundle on starts from an empty bundle selection and drops any
                    // day chosen earlier.
                    bundleViewModel.reset(itemId = null)
                    if (itemViewModel.hasSelectedDay) {
                        itemViewModel.selectedDay = null
                    }
                    // facility must already be set in the shared view model, or the !! throws when
                    // the toggle is switched on.
                    val dayPickerFragment = DayPickerFragment.create(
                        facilityId = itemViewModel.facility!!.facilityId,
                        availableDays = state.day
                    )

                    dayPickerFragment.setDaySelectListener(object : DayPickerFragment.DaySelectListener {
                        override fun onDaySelected(day: CalendarDay, selected: Boolean) {
                            when (selected) {
                                true -> itemViewModel.selectDay(day.date)
                                false -> itemViewModel.deselectDay(day.date)
                            }
                            // The bundle is reset from the item view model's selectedDay after
                            // each pick or unpick, so the two stay in step.
                            bundleViewModel.reset(day = itemViewModel.selectedDay)
                        }
                    })
                    // replace swaps out any day picker added by an earlier toggle rather than
                    // stacking a new one on top.
                    childFragmentManager
                        .beginTransaction()
                        .replace(IdRes.bundle_header_day_picker_frame, dayPickerFragment)
                        .commit()
                }
                // Switching off clears the bundle's day but keeps the item view model's selected
                // day.
                false -> bundleViewModel.reset(day = null)
            }
            // Fades the child container in when checked and out when unchecked, using the
            // animators from onViewCreated.
            FadeAnimations.animateVisibility(requireBinding().bundleChildFragment, checked, enterAnimator, exitAnimator)
        }
    }
}
