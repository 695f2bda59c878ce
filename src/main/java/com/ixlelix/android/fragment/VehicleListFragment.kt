/*
 * Lists the user's vehicles with pull-to-refresh and a button to add a vehicle. Taps, refreshes
 * and the add button are sent as `VehicleAction2`s on `events` to `VehicleViewModel3`. Returned
 * states control the refresh spinner, a loading message and the list contents. `VehicleEvent`s
 * open `AddOrEditVehicleActivity` for a chosen vehicle or for a new one. The initial load is sent
 * when the view is set up, and a refresh is sent on every resume and every swipe.
 */
package com.ixlelix.android.fragment

import android.os.Bundle
import mvi.Action2
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.actions.VehicleAction2
import adapters.VehicleListAdapter
import app.binding2.RefreshableListBinding2
import app.checkout.event.VehicleEvent
import res.R
import app.state.VehicleListState
import com.ixlelix.android.activity.AddOrEditVehicleActivity
import com.ixlelix.android.activity.ReservationModeResolver
import com.ixlelix.android.model.VehicleItem
import com.ixlelix.android.model.toVehicleItem
import com.ixlelix.android.viewmodel.VehicleViewModel3
import decoration.SpaceItemDecoration
import javax.inject.Inject
import mvi.EventBus
import mvi.EventHandler
import ui.UiEvent
import ui.UiState
import subjects.ActionSubject

class VehicleListFragment : BaseFragment(), EventHandler {
    @Inject
    lateinit var viewModel: VehicleViewModel3
    override val events: ActionSubject<Action2> = ActionSubject.create()
    private var binding: RefreshableListBinding2? = null
    /**
     * Assigned in `setupViews`; `renderState` submits lists to it, so it must be set before a list
     * state is rendered.
     */
    private lateinit var adapter: VehicleListAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = RefreshableListBinding2.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        viewModel.detach(this)
        binding = null
        super.onDestroyView()
    }

    override fun getToolbarTitleRes(): Int = R.string.action_bar_centered

    override fun onResume() {
        super.onResume()
        // Because `onViewCreated` runs before `onResume`, the first display sends both the initial
        // load and this refresh.
        EventBus.send(VehicleAction2.RefreshVehiclesAction, events)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.attachView(this)
        setupViews()
    }

    private fun setupViews() {
        val binding = binding!!
        adapter = VehicleListAdapter(
            onVehicleSelected = this::onVehicleClicked,
        )
        binding.recyclerList.adapter = adapter
        // Left, right and top spacing are zero; bottom is not passed, so `SpaceItemDecoration`'s
        // default applies.
        binding.recyclerList.addItemDecoration(
            SpaceItemDecoration(requireContext(), leftSpace = 0, rightSpace = 0, topSpace = 0),
        )
        binding.refreshLayout.setOnRefreshListener { onRefreshRequested() }
        // The button named `backButton` starts the add-vehicle flow, not back navigation.
        binding.backButton.setOnClickListener(this::onAddVehicleClicked)
        EventBus.send(VehicleAction2.LoadInitialVehiclesAction, events)
    }

    override fun onStateChanged(state: UiState) {
        renderState(state as VehicleListState)
    }

    override fun onEvent(event: UiEvent) {
        // Throws `ClassCastException` for any event that is not a `VehicleEvent`.
        handleNavigation(event as VehicleEvent)
    }

    private fun handleNavigation(event: VehicleEvent) {
        when (event) {
            is VehicleEvent.SelectVehicle -> {
                // Passes the selected vehicle id along with the same `-1L` and `true` that the add
                // branch uses, then opens the editor for that vehicle.
                val reservationMode = ReservationModeResolver.resolveMode(
                    event.vehicleId,
                    -1L,
                    true,
                )
                startActivity(
                    AddOrEditVehicleActivity.createIntent(
                        requireActivity(),
                        reservationMode,
                        event.vehicleId,
                    ),
                )
            }
            is VehicleEvent.AddOrEditVehicle -> {
                // Both ids are `-1L` here, and `createIntent` gets no vehicle id, which is the
                // only difference from the select branch.
                val reservationMode = ReservationModeResolver.resolveMode(
                    -1L,
                    -1L,
                    true,
                )
                startActivity(
                    AddOrEditVehicleActivity.createIntent(
                        requireActivity(),
                        reservationMode,
                    ),
                )
            }
        }
    }

    private fun onVehicleClicked(vehicle: VehicleItem) {
        // The tap only sends an action. The editor opens later, when the view model answers with a
        // `SelectVehicle` event.
        EventBus.send(VehicleAction2.SelectVehicleAction(vehicle.vehicleId), events)
    }

    private fun onRefreshRequested() {
        EventBus.send(VehicleAction2.RefreshVehiclesAction, events)
    }

    private fun onAddVehicleClicked(view: View) {
        EventBus.send(VehicleAction2.AddVehicleAction, events)
    }

    private fun renderState(state: VehicleListState) {
        val binding = binding!!
        when (state) {
            is VehicleListState.FlagState -> {
                // The spinner follows the flag directly, so a state with `isEnabled` set to false
                // stops it.
                binding.refreshLayout.isRefreshing = state.isEnabled
            }
            is VehicleListState.LoadingState -> {
                // Stops any spinner and shows the generic loading text through the base class's
                // `showErrorMessage`.
                binding.refreshLayout.isRefreshing = false
                showErrorMessage(getString(R.string.generic_loading))
            }
            is VehicleListState.VehicleListItems -> {
                // Nothing left to show, so the screen closes itself.
                if (state.vehicles.isEmpty()) {
                    activity?.finish()
                    return
                }
                // Every vehicle becomes an item that is neither editable nor selected, so this
                // list only offers tapping.
                val vehicleAdapterItems = state.vehicles.map {
                    it.toVehicleItem(
                        isEditable = false,
                        isSelected = false,
                    )
                }
                // Replaces the adapter's list with this one, so each list state holds the full set
                // of vehicles.
                adapter.submitList(vehicleAdapterItems)
            }
        }
    }
}
