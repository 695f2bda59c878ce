/*
 * Connects a view's event stream to a search state machine and feeds it search parameters held by
 * a shared SpotSearchViewModel. setSharedSearchViewModel must run before attachView,
 * resolveVehicleFilter, the dispatch methods or the first read of bannerVisible. The lateinit
 * tracker and user repository must be assigned before updateVehicleModel and dispatchSpotResults
 * run.
 */
package com.ixlelix.android.viewmodel

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.analytics.EventTracker
import app.mapper.toLoyaltyProgramDTO
import com.ixlelix.android.datamodel.SpotItem
import com.ixlelix.android.ui.search.VehicleFilter
import mvi.ActionHandler
import mvi.EventHandler
import com.ixlelix.repository.UserRepository
import com.ixlelix.repository.VehicleRepository

class SpotSearchViewModel2(
    private val searchStateMachine: ActionHandler,
    private val vehicleRepository: VehicleRepository
) : MviViewModel() {

    /**
     * Assigned from outside; reading either one before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var ixleLixAnalytics: EventTracker
    lateinit var userRepository: UserRepository
    private lateinit var sharedSearchViewModel: SpotSearchViewModel
    /**
     * Set to true only by markSearchCompleted and never reset here; dispatchSpotResults passes it
     * as transientView.
     */
    private var searchCompleted = false
    /**
     * Lets dispatchSpotResults push results only on its first call, because it is cleared even
     * when no update was sent.
     */
    private var needsSpotUpdate = true
    /**
     * Computed once on first read and then cached, so later vehicle or restriction changes do not
     * alter it.
     */
    val bannerVisible: Boolean by lazy { computeBannerVisible(this) }
    /**
     * Starts true and can only be turned off; it gates every banner flag in resolveVehicleFilter.
     */
    private var oversizeEnabled = true

    fun attachView(view: EventHandler) {
        if (view is LifecycleOwner) attachView(view, view.lifecycle) else attachView(view, null)
    }

    fun resetSearch(view: EventHandler) {
        disposables.clear()
        searchStateMachine.reset()
    }

    fun disableOversize(){
        oversizeEnabled = false
    }

    private fun computeBannerVisible(viewModel: SpotSearchViewModel2) =
        !viewModel.vehicleRepository.hasUserVehicles() &&
            viewModel.sharedSearchViewModel.hasSizeRestrictions

    override fun attachView(view: EventHandler, lifecycle: Lifecycle?) {
        (this.searchStateMachine as SearchViewModel3).apply {
            this.attach(sharedSearchViewModel)
            bindAction(
                view.events,
                searchStateMachine::interpret,
                lifecycle = lifecycle
            )
            bindState(
                searchStateMachine.states,
                view,
                lifecycle
            )
        }
    }

    /**
     * An id with no matching vehicle falls back to the default vehicle. Example: with no vehicle
     * at all, many size restrictions and oversize still enabled, the result is AddVehicle(true).
     */
    fun resolveVehicleFilter(vehicleId: Long?): VehicleFilter {
        val selectedVehicle = when  {
            vehicleId != null -> {
                // Stored even when the lookup fails; dispatchSpotResults reads it to pick the same
                // vehicle.
                sharedSearchViewModel.reservationId = vehicleId
                vehicleRepository.getVehicle(vehicleId)  ?: vehicleRepository.getDefaultVehicle()
            }
            else -> vehicleRepository.getDefaultVehicle()
        }

        val vehicle = selectedVehicle

        return when {
            vehicle == null -> {
                val showBanner = sharedSearchViewModel.hasManySizeRestrictions() && oversizeEnabled
                VehicleFilter.AddVehicle(showBanner)
            }
            // Checked before the oversize case, so an incomplete oversize vehicle yields
            // EditVehicle.
            vehicle.vehicleDetailsInComplete -> {
                val showBanner = sharedSearchViewModel.isNewYorkSearch && oversizeEnabled
                VehicleFilter.EditVehicle(vehicle, showBanner)
            }
            // An oversize vehicle outside a New York search falls through to StandardVehicle.
            vehicle.isOversize && sharedSearchViewModel.isNewYorkSearch -> VehicleFilter.OversizeVehicle(vehicle, oversizeEnabled)
            else -> VehicleFilter.StandardVehicle(vehicle)
        }
    }

    fun setSharedSearchViewModel(sharedSearchViewModel: SpotSearchViewModel) {
        this.sharedSearchViewModel = sharedSearchViewModel
    }

    fun markSearchCompleted(fromCreator: Boolean) {
        searchCompleted = true
    }

    fun dispatchSpotResults(spots: List<SpotItem.SpotDistance>) {
        if (needsSpotUpdate.not()) return

        val operatorLoyaltyProgramDTO = userRepository.getCurrentUser().operatorLoyaltyProgram?.toLoyaltyProgramDTO()

        sharedSearchViewModel.setLoyaltyProgram(operatorLoyaltyProgramDTO)
        // A null facility counts as no fee. Example: three spots, one with a fee and one with no
        // facility, gives 1.
        val oversizeSpotCount = spots.count { it.spot.facility?.hasOversizeFee == true }

        val vehicle = sharedSearchViewModel.reservationId?.let { vehicleRepository.getVehicle(it) }
            ?: vehicleRepository.getDefaultVehicle()

        // Explicit dates win over power-booking times. With no start date the state machine gets
        // no update, while endDate may stay null.
        val startDate = sharedSearchViewModel.startDateTime ?: sharedSearchViewModel.powerBookingTime?.startTime
        val endDate = sharedSearchViewModel.endDateTime ?: sharedSearchViewModel.powerBookingTime?.endTime
        if (startDate != null) {
            (searchStateMachine as SearchViewModel3).updateSearch(
                searchTerm = sharedSearchViewModel.placeId,
                inTransientView = spots.isNotEmpty(),
                searchQuery = sharedSearchViewModel.locationName,
                startDate = startDate,
                endDate = endDate,
                topResults = spots.map { it.spot },
                topResultsCount = oversizeSpotCount,
                transientView = searchCompleted,
                vehicle = vehicle
            )
        }
        needsSpotUpdate = false
    }

    fun updateVehicleModel(vehicleId: Long?) {
        val vehicle = vehicleId?.let { vehicleRepository.getVehicle(it) }
            ?: vehicleRepository.getDefaultVehicle()
        // Tracks analytics only when some vehicle resolves, passing model first and then make.
        vehicle?.let {
            ixleLixAnalytics.trackKeyValue(vehicle.model, vehicle.make)
        }
    }

    /**
     * Uses the same date fallback, but forwards null dates too and is not limited to one call.
     */
    fun dispatchSpotUpdate(mapSwiped: Boolean, spots: List<SpotItem.SpotDistance>) {
        val startDate = sharedSearchViewModel.startDateTime ?: sharedSearchViewModel.powerBookingTime?.startTime
        val endDate = sharedSearchViewModel.endDateTime ?: sharedSearchViewModel.powerBookingTime?.endTime
        (searchStateMachine as SearchViewModel3).trackScreenView(
            mapSwiped,
            spots.map { it.spot },
            startDate,
            endDate
        )
    }
}
