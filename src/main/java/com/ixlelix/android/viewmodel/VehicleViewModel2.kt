/*
 * Backs a vehicle add or edit screen by turning view actions into UI states, which are pushed
 * through a BehaviorSubject that starts with a Request state. interpret changes one working
 * VehicleEntity and the flags mode, includeInactive, forceStandard and vehicleSaved, so a
 * VehicleActionRequest is expected first to load the vehicle and set the mode that later actions
 * read. Vehicle picks and plate edits update the working copy and then call checkValidity.
 * ProfileLoadRequest saves the vehicle and BackPressAction refreshes it; each repository flow
 * publishes Dismissed on start, Cancelled on success, and an error message on failure. attachView
 * routes view events into interpret and states out to the view.
 */
package com.ixlelix.android.viewmodel

import app.actions.BackClickAction
import app.actions.BackPressAction
import app.actions.ConfirmAction
import app.actions.LicensePlateChanged
import app.actions.ProfileLoadRequest
import app.actions.VehicleActionRequest
import app.actions.VehicleSelectedAction
import app.analytics.EventTracker
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.ixlelix.android.activity.ReservationScreenType
import com.ixlelix.android.datamodel.ErrorResponse
import com.ixlelix.android.fragment.VehicleSizeType
import com.ixlelix.android.model.VehicleEntity
import mvi.ActionHandler
import mvi.EventHandler
import mvi.Action2 as MviAction
import com.ixlelix.repository.SessionManager
import com.ixlelix.repository.VehicleRepository
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import javax.inject.Inject
import usecase.CurrentReservationUseCase
import app.state.ActionResult
import app.state.CloseAction
import app.state.VehicleActionState2
import app.state.Request
import app.state.RetryAction
import app.state.TimeoutAction
import app.state.VehicleActionState
import app.state.VehicleOversizeState
import app.state.VehicleSelectedState
import app.state.publish
import ui.UiState

class VehicleViewModel2 @Inject constructor(
    private val vehicleRepository: VehicleRepository,
    private val loginController: SessionManager,
    private val analytics: EventTracker,
    private val gson: Gson,
    private val getCurrentOrUpcomingReservationUseCase: CurrentReservationUseCase
) : MviViewModel(), ActionHandler {

    /**
     * The -1 ids mark an empty vehicle: code below reads vehicleInfoId -1 as no profile chosen,
     * and vehicleId -1 as not yet stored.
     */
    private var vehicle = VehicleEntity(
        vehicleKey = VehicleEntity.VehicleKey(-1L),
        vehicleInfoId = -1L
    )
    /**
     * Stays ACCOUNT_ADD until VehicleActionRequest or ProfileLoadRequest replaces it; it picks the
     * validity rule, add versus update, and the analytics source.
     */
    private var mode = ReservationScreenType.ACCOUNT_ADD
    /**
     * A BehaviorSubject replays its latest state, so a view that subscribes after a publish still
     * receives the current screen state.
     */
    private val stateSubject: io.reactivex.rxjava3.subjects.BehaviorSubject<UiState> = io.reactivex.rxjava3.subjects.BehaviorSubject.createDefault(Request())
    override val states: io.reactivex.rxjava3.core.Observable<UiState>
        get() = stateSubject
    /**
     * Set only by LicensePlateChanged and reported back by ConfirmAction.
     */
    private var vehicleSaved = false
    /**
     * Taken from the request's canEdit flag; when true, vehicle picks get a size classification as
     * they do in OVERSIZE_ADD mode.
     */
    private var forceStandard = false
    /**
     * Passed to every repository lookup and save; when true, VehicleActionState2 gets false for
     * its logged-in flag.
     */
    private var includeInactive = false

    /**
     * Returns the working copy, including picks and plate edits that have not been saved.
     */
    fun getVehicle(): VehicleEntity {
        return vehicle
    }

    private fun handleError(error: Throwable) {
        // Only an HTTP error that carries a response yields a parsed server message; any other
        // failure publishes an ErrorMessage with a null text.
        if (error is retrofit2.HttpException) {
            error.response()?.let {
                val errorResponse = ErrorResponse.parse(gson, it)
                publish(ActionResult.ErrorMessage(errorResponse?.firstMessage()), stateSubject)
                return
            }
        }
        publish(ActionResult.ErrorMessage(null), stateSubject)
    }

    private fun trackVehicleSelection(
        vehicleActionType: ReservationScreenType, forBusiness: Boolean, isNew: Boolean
    ) {
        // A plate counts if either the number or the state is non-blank, e.g. state "CA" with a
        // blank number still counts.
        val addedVehicleProfile = vehicle.vehicleInfoId != -1L
        val addedLicensePlate = !(vehicle.licensePlateNumber.isBlank() && vehicle.licensePlateState.isBlank())
        analytics.setPersonalizedAds(addedLicensePlate, addedVehicleProfile)

        if (isNew) {
            // forBusiness overrides the screen type; because isNew is true only on adds,
            // OVERSIZE_ADD is the add mode that falls to PARKING_PASS.
            val source = if (forBusiness) {
                EventTracker.FlowSource.SEARCH
            } else {
                when (vehicleActionType) {
                    ReservationScreenType.ACCOUNT_ADD -> EventTracker.FlowSource.ACCOUNT
                    ReservationScreenType.CHECKOUT_ADD -> EventTracker.FlowSource.CHECKOUT
                    ReservationScreenType.RESERVATION_ADD -> EventTracker.FlowSource.PARKING_PASS
                    else -> EventTracker.FlowSource.PARKING_PASS
                }
            }

            analytics.trackFlowStarted(
                vehicle.licensePlateNumber,
                vehicle.model,
                vehicle.make,
                vehicle.isDefault,
                vehicle.vehicleInfoId,
                source
            )
        }
    }

    // Publishes RetryAction only once the vehicle has enough data for the current mode
    private fun checkValidity() {
        // If the mode's rule fails, nothing is published and the view keeps its last state, e.g.
        // OVERSIZE_ADD with plate "ABC123" but vehicleInfoId -1 publishes nothing.
        when (mode) {
            ReservationScreenType.ACCOUNT_ADD, ReservationScreenType.CHECKOUT_ADD, ReservationScreenType.RESERVATION_ADD -> {
                if (vehicle.vehicleInfoId != -1L || vehicle.licensePlateNumber.isNotBlank()) {
                    publish(RetryAction.INSTANCE, stateSubject)
                }
            }

            ReservationScreenType.OVERSIZE_ADD -> {
                if (vehicle.vehicleInfoId != -1L) {
                    publish(RetryAction.INSTANCE, stateSubject)
                }
            }

            ReservationScreenType.ACCOUNT_EDIT, ReservationScreenType.CHECKOUT_EDIT, ReservationScreenType.RESERVATION_EDIT -> {
                publish(RetryAction.INSTANCE, stateSubject)
            }
        }
    }

    override fun interpret(action: MviAction) {
        when (action) {
            is VehicleActionRequest -> {
                // If the repository has no vehicle for the id, the previous working vehicle is
                // kept, which on a first request is the -1 placeholder.
                mode = action.vehicleActionType
                includeInactive = action.active
                vehicleRepository.getVehicle(action.vehicleId, includeInactive)?.let {
                    vehicle = it
                }

                forceStandard = action.canEdit
                // A vehicle that is new and not yet stored becomes the default when the repository
                // has no default vehicle.
                val isDefault = vehicle.isDefault || (vehicle.vehicleId == -1L && vehicleRepository.getDefaultVehicle() == null)
                // The fourth flag is true only for ACCOUNT_EDIT when deletion is not allowed; the
                // vehicle is passed only once it has a stored id.
                publish(
                    VehicleActionState2(
                        mode,
                        isDefault,
                        loginController.isLoggedIn && !includeInactive,
                        mode == ReservationScreenType.ACCOUNT_EDIT && !action.canDelete,
                        if (vehicle.vehicleId != -1L) vehicle else null
                    ),
                    stateSubject
                )
            }
            is VehicleSelectedAction -> {
                // A null selection resets the profile id to -1 and the text fields to empty
                // strings; a profile id of -3 marks the vehicle as unlisted.
                vehicle = vehicle.copy(
                    vehicleInfoId = action.vehicle?.id ?: -1L,
                    isUnlisted = action.vehicle?.id == -3L,
                    isOversize = action.vehicle?.isOversize ?: false,
                    make = action.vehicle?.make ?: "",
                    model = action.vehicle?.model ?: "",
                    description = action.vehicle?.description ?: ""
                )
                // For example, in OVERSIZE_ADD a profile with id 42 and isOversize true gives
                // OVERSIZE, and id -3 gives STANDARD even if flagged oversize; outside that mode,
                // without forceStandard, the result is NONE.
                val vehicleType = when {
                    mode == ReservationScreenType.OVERSIZE_ADD || forceStandard -> {
                        if (vehicle.vehicleInfoId != -3L && vehicle.isOversize) {
                            VehicleSizeType.OVERSIZE
                        } else {
                            VehicleSizeType.STANDARD
                        }
                    }
                    else -> {
                        VehicleSizeType.NONE
                    }
                }
                publish(VehicleOversizeState(vehicle, vehicleType), stateSubject)
                checkValidity()
            }
            is BackClickAction -> {
                // A back click only re-runs the validity check, with no repository call.
                checkValidity()
            }
            is BackPressAction -> {
                val currentReservation = getCurrentOrUpcomingReservationUseCase()
                // Builds a key from the reservation's vehicle and compares it with the working
                // key; with no reservation, the null never equals it, so the flag is false.
                val reservationUsingVehicle = currentReservation?.vehicle?.vehicleKey?.let { VehicleEntity.VehicleKey(it.vehicleId, it.reservationId) } == vehicle.vehicleKey
                viewModelScope.launch {
                    // Runs in viewModelScope, so it stops when the view model is cleared; an
                    // unsuccessful response is parsed here, while thrown errors go through
                    // handleError.
                    vehicleRepository.refreshVehicle(vehicle.vehicleId, reservationUsingVehicle).onStart { publish(ActionResult.Dismissed, stateSubject) }.catch { handleError(it) }.collect { response ->
                        if (response.isSuccessful) {
                            // Cancelled is published before CloseAction, so the view gets the
                            // result before it is told to close.
                            publish(ActionResult.Cancelled, stateSubject)
                            publish(CloseAction.INSTANCE, stateSubject)
                        } else {
                            val errorResponse = ErrorResponse.parse(gson, response)
                            publish(ActionResult.ErrorMessage(errorResponse?.firstMessage()), stateSubject)
                        }
                    }
                }
            }
            is ConfirmAction -> {
                // Only reports the mode and whether a plate edit happened; nothing is saved.
                publish(VehicleActionState(mode, vehicleSaved), stateSubject)
            }
            is ProfileLoadRequest -> {
                action.userId?.let {
                    // With a userId, the mode becomes RESERVATION_EDIT if the repository finds a
                    // vehicle under that id and RESERVATION_ADD otherwise; without one, the
                    // current mode is kept.
                    mode = if (vehicleRepository.getVehicle(it.toLong(), includeInactive) == null) {
                        ReservationScreenType.RESERVATION_ADD
                    } else {
                        ReservationScreenType.RESERVATION_EDIT
                    }
                }

                val forBusiness = action.isForBusiness
                // For each id the add or update flow emits, the view gets Cancelled and then
                // TimeoutAction(id); tracking reads mode when the id arrives, and only adds count
                // as new.
                when (mode) {
                    ReservationScreenType.ACCOUNT_ADD, ReservationScreenType.CHECKOUT_ADD, ReservationScreenType.OVERSIZE_ADD, ReservationScreenType.RESERVATION_ADD -> {
                        viewModelScope.launch {
                            vehicleRepository.addVehicle(vehicle, action.isInitialLoad, includeInactive).onStart { publish(ActionResult.Dismissed, stateSubject) }.catch { handleError(it) }.collect { id ->
                                publish(ActionResult.Cancelled, stateSubject)
                                trackVehicleSelection(mode, forBusiness, true)
                                publish(TimeoutAction(id), stateSubject)
                            }
                        }
                    }
                    ReservationScreenType.ACCOUNT_EDIT, ReservationScreenType.CHECKOUT_EDIT, ReservationScreenType.RESERVATION_EDIT -> {
                        viewModelScope.launch {
                            vehicleRepository.updateVehicle(vehicle, action.isInitialLoad, includeInactive).onStart { publish(ActionResult.Dismissed, stateSubject) }.catch { handleError(it) }.collect { id ->
                                publish(ActionResult.Cancelled, stateSubject)
                                trackVehicleSelection(mode, forBusiness, false)
                                publish(TimeoutAction(id), stateSubject)
                            }
                        }
                    }
                }
            }
            is LicensePlateChanged -> {
                // An edit that names a different vehicle first loads it, so the new plate is
                // applied to that vehicle rather than to the current one.
                if (action.vehicleId != null && action.vehicleId != vehicle.vehicleId) {
                    vehicleRepository.getVehicle(action.vehicleId, includeInactive)?.let {
                        vehicle = it
                    }
                }
                // Null plate fields become empty strings, which the validity and tracking checks
                // treat as blank.
                vehicle = vehicle.copy(
                    licensePlateNumber = action.licensePlateNumber ?: "",
                    licensePlateState = action.licensePlateState ?: ""
                )
                vehicleSaved = true
                publish(VehicleSelectedState(vehicle), stateSubject)
                checkValidity()
            }
        }
    }

    override fun attachView(view: EventHandler, lifecycle: Lifecycle?) {
        // States are bound before events, so the view is subscribed before any of its events can
        // reach interpret.
        bindState(states, view, lifecycle)
        bindAction(view.events, this::interpret, lifecycle)
    }

    fun detachView(view: EventHandler) {
        // Clears every subscription held in disposables, both the state and the event bindings,
        // whichever view is passed.
        disposables.clear()
    }

    override fun reset() {
        // no-op
    }
}
