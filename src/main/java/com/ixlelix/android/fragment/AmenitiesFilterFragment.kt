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
import com.ixlelix.android.viewmodel.SearchViewModel
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import javax.inject.Inject
import actions.AmenitiesFilterAction
import adapters.AmenitiesFilterRecyclerAdapter
import app.binding2.ListPanelBinding
import app.di2.DialogStyleProvider
import events.AmenitiesFilterEvent
import models.AmenitiesFilterState
import mvi.EventHandler
import mvi.Action2 as UiAction
import app.res2.BottomSheetThemes
import com.google.android.material.R as MaterialR

class AmenitiesFilterFragment :
    BottomSheetDialogFragment(),
    EventHandler<AmenitiesFilterState, AmenitiesFilterEvent>,
    DialogStyleProvider {

    @Inject
    lateinit var factory: ViewModelProvider.Factory

    /**
     * The search view model is scoped to the activity and shared with the search screen, while the
     * filter view model lives and dies with this sheet.
     */
    private val viewModel: SearchViewModel by activityViewModels { factory }
    private val sharedViewModel: ParkingFilterViewModel by viewModels {
        factory
    }
    private var binding: ListPanelBinding? = null

    /**
     * All UI input (clicks, amenity toggles, filter updates) funnels through this one subject;
     * hide() keeps callers of actions() from casting back and pushing their own events.
     */
    private val actionSubject: PublishSubject<AmenitiesFilterAction> = PublishSubject.create()
    private val actionStream: Observable<UiAction> = actionSubject.map<UiAction> { it }.hide()

    private val adapter = AmenitiesFilterRecyclerAdapter { slug, checked ->
        actionSubject.onNext(AmenitiesFilterAction.AmenityToggled(slug, checked))
    }

    private fun requireBinding(): ListPanelBinding = binding!!

    /**
     * Built with getTheme so the dialog picks up the amenities sheet theme instead of the default.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): BottomSheetDialog =
        BottomSheetDialog(requireContext(), theme)

    override fun getTheme(): Int = BottomSheetThemes.amenitiesFilterTheme

    override fun actions(): Observable<UiAction> = actionStream

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Attached in onAttach and detached in onDetach so the view model sees this handler for
        // the whole attachment, even before a view exists.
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
        // Binding is read first; requireBinding throws if onCreateView has not set it.
        val binding = requireBinding()
        super.onViewCreated(view, savedInstanceState)
        isCancelable = true
        binding.amenitiesRecyclerView.apply {
            layoutManager = LinearLayoutManager(context)
        }
        binding.amenitiesRecyclerView.adapter = adapter
        binding.parkingSelfParkButton.setOnClickListener {
            actionSubject.onNext(AmenitiesFilterAction.SelfParkClicked)
        }
        binding.parkingValetButton.setOnClickListener {
            actionSubject.onNext(AmenitiesFilterAction.ValetClicked)
        }
        binding.locationCoveredButton.setOnClickListener {
            actionSubject.onNext(AmenitiesFilterAction.CoveredClicked)
        }
        binding.locationUncoveredButton.setOnClickListener {
            actionSubject.onNext(AmenitiesFilterAction.UncoveredClicked)
        }
        binding.closeButton.setOnClickListener {
            actionSubject.onNext(AmenitiesFilterAction.CloseClicked)
        }
        binding.resetButton.setOnClickListener {
            actionSubject.onNext(AmenitiesFilterAction.ResetClicked)
        }
        binding.resultsTextView.setOnClickListener {
            actionSubject.onNext(AmenitiesFilterAction.ShowResultsClicked)
        }
        // Must run before observing amenityFilters so the filter view model can already reach the
        // search view model when the first FiltersUpdated arrives.
        sharedViewModel.attachSearchViewModel(viewModel)
        // Tied to viewLifecycleOwner so the observer stops at onDestroyView, before binding is
        // cleared.
        viewModel.amenityFilters.observe(viewLifecycleOwner) {
            actionSubject.onNext(AmenitiesFilterAction.FiltersUpdated(it))
        }
    }

    override fun onStart() {
        super.onStart()
        // Let the sheet fill the screen and open fully expanded
        val bottomSheetDialog = dialog as? BottomSheetDialog
        if (bottomSheetDialog != null) {
            // Wrapped in post so the behavior is configured after the new MATCH_PARENT height has
            // been laid out, not against the old measurement.
            val layout = bottomSheetDialog.findViewById<FrameLayout>(MaterialR.id.design_bottom_sheet)
            if (layout != null) {
                val layoutParams = layout.layoutParams
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                layout.layoutParams = layoutParams
                layout.post { configureBottomSheetBehavior(layout) }
            }
        }
    }

    override fun onDestroyView() {
        // Cleared so the destroyed view hierarchy is not held while the fragment instance
        // survives; render must not run after this point.
        binding = null
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
        sharedViewModel.detachView(this)
    }

    override fun handleEvent(event: AmenitiesFilterEvent) {
        // The interface's default handling runs first, then the dismissal specific to this sheet.
        super<EventHandler>.handleEvent(event)
        when (event) {
            AmenitiesFilterEvent.Dismiss -> dismiss()
        }
    }

    override fun render(state: AmenitiesFilterState) {
        // Relies on render being called only while a view exists.
        val binding = requireBinding()
        binding.resultsTextView.text = state.resultsText.render(binding.resultsTextView.context)
        binding.resetButton.isEnabled = state.isResetEnabled
        adapter.submitList(state.amenities)
        binding.amenitiesHeaderTextView.visibility =
            if (state.showAmenitiesHeader) View.VISIBLE else View.GONE
        binding.parkingSelfParkButton.bind(state.selfParkButton)
        binding.parkingValetButton.bind(state.valetButton)
        binding.locationCoveredButton.bind(state.coveredButton)
        binding.locationUncoveredButton.bind(state.uncoveredButton)
    }

    private fun MaterialButton.bind(state: AmenitiesFilterState.ButtonState) {
        text = state.text.render(context)
        isEnabled = state.enabled
        alpha = state.alpha
        isChecked = state.checked
    }

    private fun configureBottomSheetBehavior(bottomSheet: FrameLayout) {
        val behavior = BottomSheetBehavior.from(bottomSheet)
        // Without skipping the collapsed state, a downward drag would stop at the peek height
        // instead of dismissing the sheet.
        behavior.skipCollapsed = true
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    companion object {
        fun show(manager: FragmentManager) {
            // The same tag is used for lookup and for show, so a second call while the sheet is
            // present (for example, a double tap) adds no duplicate dialog.
            if (manager.findFragmentByTag("AmenitiesFilterBottomSheet") != null) {
                return // Fragment already showing!
            }

            val bottomSheetDialogFragment = AmenitiesFilterFragment()
            bottomSheetDialogFragment.show(manager, "AmenitiesFilterBottomSheet")
        }
    }
}
