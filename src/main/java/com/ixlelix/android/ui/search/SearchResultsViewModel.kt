/*
 * Connects the search results view to a search state machine: actions go to the machine's
 * interpret and its state subject is bound back to the view. publishSpots and refreshSpots add the
 * times, vehicle and counts held by the shared search view model before handing spots to the
 * machine. It also picks the vehicle filter and reports vehicle details to analytics.
 * bindSharedSearchViewModel must run first, and the injected machine must be a SearchStateMachine
 * or the casts throw.
 */
package com.ixlelix.android.ui.search

import analytics.AnalyticsTracker
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.ixlelix.android.datamodel.SpotItem
import data.LoginController
import data.VehicleRepository
import mvi.MviStateMachine
import mvi.MviView
import mvi.MviViewModel
import viewmodel.SearchStateMachine
import viewmodel.SharedSearchViewModel

class SearchResultsViewModel(
    private val searchStateMachine: MviStateMachine,
    private val loginController: LoginController,
    private val vehicleRepository: VehicleRepository
) : MviViewModel() {

    /**
     * Set from outside; trackVehicle throws UninitializedPropertyAccessException if it never is.
     */
    lateinit var ixleLixAnalytics: AnalyticsTracker
    private lateinit var sharedSearchViewModel: SharedSearchViewModel

    /**
     * Sent with each publishSpots call; markInitialized turns it on and nothing turns it off.
     */
    private var initialized: Boolean = false

    override fun bindView(view: MviView, lifecycle: Lifecycle?) {
        val machine = searchStateMachine as SearchStateMachine
        // Attached before actions are bound, so the machine has it when it interprets the first
        // action.
        machine.attachSharedSearchViewModel(sharedSearchViewModel)
        bindActions(view.actions(), machine::interpret, lifecycle)
        bindStates(machine.getStateSubject(), view, lifecycle)
    }

    fun detachView(view: MviView) {
        disposables.clear()
        searchStateMachine.reset()
    }

    fun attachView(view: MviView) {
        if (view is LifecycleOwner) {
            bindView(view, view.lifecycle)
        } else {
            bindView(view, null)
        }
    }

    fun bindSharedSearchViewModel(sharedSearchViewModel: SharedSearchViewModel) {
        this.sharedSearchViewModel = sharedSearchViewModel
    }

    fun publishSpots(spots: List<SpotItem.SpotDistance>) {
        val daysVehiclesObject = sharedSearchViewModel.getSelectedVehicleId()?.let { vehicleId ->
            vehicleRepository.getVehicle(vehicleId.toLong())
        } ?: vehicleRepository.getDefaultVehicle()

        // Explicit search dates take precedence over power booking times; with no start time from
        // either, nothing is published.
        val startTime = sharedSearchViewModel.searchStartDate ?: sharedSearchViewModel.getPowerBookingTime()?.startTime
        startTime?.let {
            val machine = searchStateMachine as SearchStateMachine
            val state = sharedSearchViewModel.getSearchLocation()
            val hasSpots = spots.isNotEmpty()
            val isMonthly = sharedSearchViewModel.getSearchType()
            val endTime = sharedSearchViewModel.searchEndDate ?: sharedSearchViewModel.getPowerBookingTime()?.endTime
            // The oversize count covers spots whose facility has an oversize fee, so three spots
            // with one such facility pass 1.
            machine.publishSearchResults(
                state,
                hasSpots,
                isMonthly,
                it,
                endTime,
                spots.map { spot -> spot.spot },
                spots.count { spotItem -> spotItem.spot.facility?.hasOversizeFee == true },
                initialized,
                daysVehiclesObject
            )
        }
    }

    fun refreshSpots(markedInRange: Boolean, spots: List<SpotItem.SpotDistance>) {
        val machine = searchStateMachine as SearchStateMachine
        // Unlike publishSpots, this publishes even when no start time is found, passing null
        // times.
        machine.publishRefreshedSpots(
            markedInRange,
            spots.map { it.spot },
            sharedSearchViewModel.searchStartDate ?: sharedSearchViewModel.getPowerBookingTime()?.startTime,
            sharedSearchViewModel.searchEndDate ?: sharedSearchViewModel.getPowerBookingTime()?.endTime
        )
    }

    fun resolveVehicleFilter(selectedSharedVehicle: Long?): VehicleFilter? =
        if (loginController.isLoggedIn()) {
            // The vehicle is selected before the lookup, so the selection holds even when no
            // vehicle has that id.
            val vehicleExtra = selectedSharedVehicle?.let {
                sharedSearchViewModel.selectVehicle(it)
                vehicleRepository.getVehicle(it)
            } ?: vehicleRepository.getDefaultVehicle()
            // An incomplete vehicle gets EditVehicle even if it is oversize, and OversizeVehicle
            // needs both an oversize vehicle and an oversize search.
            when {
                vehicleExtra == null -> VehicleFilter.AddVehicle()
                vehicleExtra.vehicleDetailsInComplete -> VehicleFilter.EditVehicle(vehicleExtra)
                vehicleExtra.isOversize && sharedSearchViewModel.isOversizeSearch() -> VehicleFilter.OversizeVehicle(vehicleExtra)
                else -> VehicleFilter.StandardVehicle(vehicleExtra)
            }
        } else {
            null
        }

    fun trackVehicle(selectedSharedVehicle: Long?) {
        val vehicleExtra = selectedSharedVehicle?.let { vehicleRepository.getVehicle(it) }
            ?: vehicleRepository.getDefaultVehicle()
        // With neither a selected nor a default vehicle, nothing is tracked.
        vehicleExtra?.let {
            ixleLixAnalytics.trackVehicleDetails(vehicleExtra.model, vehicleExtra.make)
        }
    }

    // Always marks the view model as initialized; the argument is not used.
    fun markInitialized(value: Boolean) {
        initialized = true
    }
}
