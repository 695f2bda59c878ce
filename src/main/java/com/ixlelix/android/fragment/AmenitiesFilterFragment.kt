/*
 * Shows a full-height bottom-sheet dialog for choosing parking amenity filters. Every button
 * click, list toggle and change to the activity's filter selection is pushed onto one action
 * stream, which `events` exposes to `sharedViewModel`. The view model answers with `renderState`
 * to redraw the sheet and with `handleEvent` to close it. The view model is attached in `onAttach`
 * and detached in `onDetach`. The binding exists only between `onCreateView` and `onDestroyView`,
 * so `renderState` must only arrive inside that window.
 */
package com.ixlelix.android.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton
import com.ixlelix.android.viewmodel.ParkingFilterViewModel
import com.ixlelix.android.viewmodel.SpotSearchViewModel
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import javax.inject.Inject
import actions.AmenitiesFilterAction
import adapters.AmenitiesFilterRecyclerAdapter
import app.binding2.ListPanelBinding
import app.di2.DialogStyleProvider
import injection.Injectable
import app.checkout.event.DismissEvent
import app.state.AmenityFilterModel
import mvi.StateEventHandler as EventHandler
import mvi.Action2 as UiAction
import app.res2.BottomSheetThemes
import com.google.android.material.R as MaterialR

class AmenitiesFilterFragment :
    BottomSheetDialogFragment(),
    EventHandler<UiAction, AmenityFilterModel, DismissEvent>,
    DialogStyleProvider,
    Injectable {

    @Inject
    lateinit var factory: ViewModelProvider.Factory

    /**
     * Scoped to the activity, so this is the same instance that other fragments of that activity
     * see, and the sheet reads the current filter selection from it.
     */
    private val viewModel: SpotSearchViewModel by activityViewModels { factory }
    /**
     * Scoped to this fragment. Both delegates read `factory` lazily on first access, so injection
     * must be done before `onAttach` touches this property.
     */
    private val sharedViewModel: ParkingFilterViewModel by viewModels {
        factory
    }
    private var binding: ListPanelBinding? = null

    /**
     * A `PublishSubject` keeps no history, so actions sent before anyone subscribes to `events`
     * are lost.
     */
    private val actionSubject: PublishSubject<AmenitiesFilterAction> = PublishSubject.create()
    /**
     * The `map` only widens the element type to `UiAction`. `hide()` stops subscribers from
     * casting the stream back to a subject and pushing their own actions.
     */
    private val actionStream: Observable<UiAction> = actionSubject.map<UiAction> { it }.hide()

    /**
     * Created once per fragment instance, so it outlives view recreation. Each row toggle forwards
     * its slug and new checked state as an action.
     */
    private val adapter = AmenitiesFilterRecyclerAdapter { slug, checked ->
        actionSubject.onNext(AmenitiesFilterAction.AmenityToggled(slug, checked))
    }

    /**
     * Throws outside the `onCreateView` to `onDestroyView` window, because `binding` is null
     * there.
     */
    private fun requireBinding(): ListPanelBinding = binding!!

    override fun onCreateDialog(savedInstanceState: Bundle?): BottomSheetDialog =
        BottomSheetDialog(requireContext(), theme)

    override fun getTheme(): Int = BottomSheetThemes.amenitiesFilterTheme

    override val events: Observable<UiAction> get() = actionStream

    override fun onAttach(context: Context) {
        super.onAttach(context)
        sharedViewModel.attachView(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val newBinding = ListPanelBinding.inflate(inflater, container, false)
        binding = newBinding
        return newBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = requireBinding()
        super.onViewCreated(view, savedInstanceState)
        isCancelable = true
        binding.headerRecyclerview.apply {
            layoutManager = LinearLayoutManager(context)
        }
        binding.headerRecyclerview.adapter = adapter
        binding.primaryOptionButton.setOnClickListener {
            actionSubject.onNext(AmenitiesFilterAction.SelfParkClicked)
        }
        binding.primaryToggleButton.setOnClickListener {
            actionSubject.onNext(AmenitiesFilterAction.ValetClicked)
        }
        binding.secondaryOptionButton.setOnClickListener {
            actionSubject.onNext(AmenitiesFilterAction.CoveredClicked)
        }
        binding.secondaryToggleButton.setOnClickListener {
            actionSubject.onNext(AmenitiesFilterAction.UncoveredClicked)
        }
        binding.closeButton.setOnClickListener {
            actionSubject.onNext(AmenitiesFilterAction.CloseClicked)
        }
        binding.cancelButton.setOnClickListener {
            actionSubject.onNext(AmenitiesFilterAction.ResetClicked)
        }
        binding.footerTextview.setOnClickListener {
            actionSubject.onNext(AmenitiesFilterAction.ShowResultsClicked)
        }
        // Hands the activity-scoped model to the fragment-scoped one before the observer below
        // starts emitting filter updates.
        sharedViewModel.setSharedViewModel(viewModel)
        // Tied to the view lifecycle, so the observer is removed with the view. Each selection
        // value, including the current one delivered when the observer becomes active, becomes a
        // `FiltersUpdated` action.
        viewModel.getFilterSelection().observe(viewLifecycleOwner) {
            actionSubject.onNext(AmenitiesFilterAction.FiltersUpdated(it))
        }
    }

    /**
     * Stretching the sheet's container to `MATCH_PARENT` lets the expanded sheet cover the screen.
     */
    override fun onStart() {
        super.onStart()
        // Let the sheet fill the screen and open fully expanded
        val bottomSheetDialog = dialog as? BottomSheetDialog
        if (bottomSheetDialog != null) {
            val layout = bottomSheetDialog.findViewById<FrameLayout>(MaterialR.id.design_bottom_sheet)
            if (layout != null) {
                val layoutParams = layout.layoutParams
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                layout.layoutParams = layoutParams
                // Posting defers the behavior setup until after the container has been laid out
                // with its new height.
                layout.post { configureBottomSheetBehavior(layout) }
            }
        }
    }

    override fun onDestroyView() {
        // Cleared before `super` so the fragment holds no views once its view is destroyed;
        // `renderState` would then throw.
        binding = null
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
        sharedViewModel.detach(this)
    }

    override fun handleEvent(event: DismissEvent) {
        // Runs the interface's default handling before this class's own reaction.
        super<EventHandler>.handleEvent(event)
        when (event) {
            DismissEvent.Dismiss.INSTANCE -> dismiss()
        }
    }

    override fun renderState(state: AmenityFilterModel) {
        val binding = requireBinding()
        binding.footerTextview.text = state.showResultsButtonText.render(binding.footerTextview.context)
        binding.cancelButton.isEnabled = state.isEnabled
        // `submitList` diffs against the current list, so only changed amenity rows are rebound.
        adapter.submitList(state.amenityItems)
        binding.headerTextview.visibility =
            if (state.isExpanded) View.VISIBLE else View.GONE
        binding.primaryOptionButton.bind(state.selfParkToggle)
        binding.primaryToggleButton.bind(state.valetToggle)
        binding.secondaryOptionButton.bind(state.coveredToggle)
        binding.secondaryToggleButton.bind(state.uncoveredToggle)
    }

    /**
     * Copies one toggle's text, enabled flag, alpha and checked flag onto a button, so all four
     * filter buttons render the same way.
     */
    private fun MaterialButton.bind(state: AmenityFilterModel.ToggleState) {
        text = state.text.render(context)
        isEnabled = state.isEnabled
        alpha = state.alpha
        isChecked = state.isChecked
    }

    private fun configureBottomSheetBehavior(bottomSheet: FrameLayout) {
        val behavior = BottomSheetBehavior.from(bottomSheet)
        // With collapsing skipped, a downward drag hides the sheet instead of stopping at a peek
        // height.
        behavior.skipCollapsed = true
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    companion object {
        fun show(manager: FragmentManager) {
            // A fragment already registered under this tag makes the call a no-op, so repeated
            // taps do not stack sheets.
            if (manager.findFragmentByTag("AmenitiesFilterBottomSheet") != null) {
                return // Fragment already showing!
            }

            val bottomSheetDialogFragment = AmenitiesFilterFragment()
            bottomSheetDialogFragment.show(manager, "AmenitiesFilterBottomSheet")
        }
    }
}
