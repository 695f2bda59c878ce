/*
 * Builds the oversize-notice screen state for one vehicle and saves that vehicle through the
 * repository. An initial load picks a vehicle and emits a base state. Vehicle-info updates merge
 * into that vehicle and run a spot search whose result sets the callout and buttons, and plate
 * updates switch the primary button to NEXT. The selected vehicle is mutable state shared by every
 * action and builder. The update paths copy the last state held in stateSubject, so they emit
 * nothing until InitialLoadAction or another sendState has produced one.
 */
package com.ixlelix.android.viewmodel

import app.actions.VehicleAction
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.ixlelix.android.datamodel.ErrorResponse
import com.ixlelix.android.datamodel.SearchAction
import com.ixlelix.android.model.VehicleEntity
import com.ixlelix.android.ui.SearchDataBundle
import com.ixlelix.repository.VehicleRepository
import app.checkout.event.VehicleEvent2 as VehicleEvent
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import mvi.Action2 as Action
import retrofit2.HttpException
import app.state.OversizeNoticeState
import app.state.OversizeNoticeState.CalloutDescription.LicensePlate as LicensePlateDescription
import app.state.OversizeNoticeState.CalloutDescription.OversizeFeeCalloutDescription
import app.state.OversizeNoticeState.CalloutDescription.VehicleDescription
import app.state.OversizeNoticeState.CalloutDescription.VehicleRestrictionsCalloutDescription
import app.state.OversizeNoticeState.CalloutType
import app.state.OversizeNoticeState.OversizeAction
import app.state.OversizeNoticeState.OversizeCallout
import usecase.SpotSearchUseCase
import app.booking.util.logThrowable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import javax.inject.Inject
import java.util.Calendar

/**
 * Manages the oversize notice state for the selected vehicle.
 */
class VehicleSearchViewModel @Inject constructor(
    private val vehicleRepository: VehicleRepository,
    private val spotUseCase: SpotSearchUseCase,
    private val gson: Gson
) : BaseMviViewModel() {

    /**
     * Registered with the base class's states so every sendState emission reaches this subject;
     * its value later reads the last state back from it.
     */
    private val stateSubject: BehaviorSubject<OversizeNoticeState> = BehaviorSubject.create<OversizeNoticeState>().also { states.ofType(OversizeNoticeState::class.java).subscribe(it) }
    /**
     * Null until an action sets it; both update actions start from an empty VehicleEntity when it
     * is null, so they can run before any load.
     */
    private var selectedVehicle: VehicleEntity? = null

    override fun interpret(action: Action) {
        when (action) {
            is VehicleAction.InitialLoadAction -> {
                val vehicleId = action.vehicleId
                // An id whose lookup returns null falls back to the default vehicle, the same as
                // having no id.
                selectedVehicle = if (vehicleId != null) {
                    vehicleRepository.getVehicle(vehicleId) ?: vehicleRepository.getDefaultVehicle()
                } else {
                    vehicleRepository.getDefaultVehicle()
                }

                // The callout stays null here and is only filled in from a search result in
                // runSearch.
                sendState(
                    OversizeNoticeState(
                        vehicleDescription = VehicleDescription(selectedVehicle),
                        licensePlate = LicensePlateDescription(selectedVehicle),
                        callout = null,
                        primaryAction = OversizeAction.ADD_VEHICLE,
                        secondaryAction = OversizeAction.REMIND_ME_LATER
                    )
                )
            }

            is VehicleAction.VehicleUpdatedAction -> {
                // Only the listed fields change and the plate data is kept; isUnlisted is true
                // only when the info id equals -3.
                selectedVehicle = (selectedVehicle ?: VehicleEntity()).copy(
                    vehicleInfoId = action.vehicleInfo.id,
                    isUnlisted = action.vehicleInfo.id == -3L,
                    isOversize = action.vehicleInfo.isOversize,
                    make = action.vehicleInfo.make,
                    model = action.vehicleInfo.model,
                    description = action.vehicleInfo.description
                )

                // The search reads selectedVehicle for its quoteId, so the assignment above must
                // come first.
                runSearch(action.searchDataBundle)
            }

            is VehicleAction.LicensePlateUpdatedAction -> {
                selectedVehicle = (selectedVehicle ?: VehicleEntity()).copy(
                    licensePlateNumber = action.licensePlateNumber,
                    licensePlateState = action.licensePlateState ?: ""
                )

                // With no earlier state the new plate is stored but nothing is sent.
                stateSubject.value?.let {
                    sendState(
                        it.copy(
                            licensePlate = LicensePlateDescription(selectedVehicle),
                            primaryAction = OversizeAction.NEXT,
                            secondaryAction = null
                        )
                    )
                }
            }
            is VehicleAction.NextAction -> selectedVehicle?.let { vehicle ->
                viewModelScope.launch {
                    // The default flag comes from the vehicle itself, so saving keeps whatever
                    // flag it already had.
                    vehicleRepository.addVehicle(vehicle, isDefault = vehicle.isDefault)
                        .onStart { sendEvent(VehicleEvent.ShowLoader) }
                        .catch { exception ->
                            logThrowable(exception)
                            // The catch sits before onCompletion, so a failure sends Error first
                            // and then HideLoader.
                            sendEvent(VehicleEvent.Error(extractErrorMessage(exception)))
                        }
                        .onCompletion { sendEvent(VehicleEvent.HideLoader) }
                        .collect {
                            // Each value the repository flow emits becomes one VehicleAdded event.
                            sendEvent(VehicleEvent.VehicleAdded(it))
                        }
                }
            }
        }
    }

    /**
     * Returns the first message of a parsed ErrorResponse for HttpException errors only; every other
     * throwable, or an unparsable body, gives null.
     */
    private fun extractErrorMessage(throwable: Throwable): String? {
        var humanErrorMessage: String? = null
        if (throwable is HttpException) {
            throwable.response()?.let {
                // A body that parse cannot read leaves the message null, so the Error event then
                // carries null.
                ErrorResponse.parse(gson, it)?.let { errorResponse ->
                    humanErrorMessage = errorResponse.firstMessage()
                }
            }
        }
        return humanErrorMessage
    }

    /**
     * Searches the bundle's facility and dates with payment options and power booking turned off,
     * and maps each spot result onto the last emitted state.
     */
    private fun runSearch(searchDataBundle: SearchDataBundle) {
        viewModelScope.launch {
            // Only Calendar entries of powerBookingDates pass the filter, and any results that
            // arrive before a state exists are dropped.
            spotUseCase.searchSpots(
                facilityId = searchDataBundle.spotId,
                startCalendar = searchDataBundle.spotStartDate,
                endCalendar = searchDataBundle.spotEndDate,
                searchType = searchDataBundle.searchType,
                searchAction = SearchAction.SEARCH,
                location = searchDataBundle.searchCoordinates,
                event = searchDataBundle.event?.let { EventMapper.toDomain(it) },
                destinationId = searchDataBundle.destinationId,
                filters = searchDataBundle.powerBookingDates.filterIsInstance<Calendar>(),
                powerTime = searchDataBundle.powerBookingTime,
                includePaymentOption = false,
                powerEnabled = false,
                quoteId = selectedVehicle?.vehicleInfoId
            )
                .onStart { sendEvent(VehicleEvent.ShowLoader) }
                .catch { exception ->
                    logThrowable(exception)
                    sendEvent(VehicleEvent.Error(extractErrorMessage(exception)))
                }
                .onCompletion { sendEvent(VehicleEvent.HideLoader) }
                .collect { spot ->
                    stateSubject.value?.let { uiState ->
                        sendState(
                            uiState.copy(
                                vehicleDescription = VehicleDescription(selectedVehicle),
                                callout = buildVehicleState(
                                    selectedVehicle,
                                    spot.oversizeInfo != null,
                                    spot.vehicleTypeNotAllowed
                                ),
                                primaryAction = buildNextAction(
                                    spot.hasOversizeFee,
                                    spot.vehicleTypeNotAllowed
                                ),
                                secondaryAction = buildRemindAction(spot.vehicleTypeNotAllowed)
                            )
                        )
                    }
                }
        }
    }

    /**
     * A restriction outranks oversize. Not allowed gives an ERROR restrictions callout whether or
     * not the vehicle is oversize. Oversize alone gives a NEUTRAL fee callout, where isOversize
     * means the spot had any oversizeInfo. Neither case gives no callout.
     */
    private fun buildVehicleState(
        vehicleEntity: VehicleEntity?,
        isOversize: Boolean,
        notAllowedVehicleType: Boolean
    ): OversizeCallout? = when {
        vehicleEntity == null -> null
        notAllowedVehicleType -> OversizeCallout(
            CalloutType.ERROR,
            VehicleRestrictionsCalloutDescription(vehicleEntity)
        )
        isOversize -> OversizeCallout(
            CalloutType.NEUTRAL,
            OversizeFeeCalloutDescription(vehicleEntity)
        )
        else -> null
    }

    /**
     * With a vehicle present, an allowed type gives NEXT whether oversizeFee is true or false;
     * only a null vehicle or a disallowed type picks another button.
     */
    private fun buildNextAction(
        oversizeFee: Boolean,
        notAllowedVehicleType: Boolean
    ): OversizeAction {
        return when {
            selectedVehicle == null -> OversizeAction.ADD_VEHICLE
            notAllowedVehicleType -> OversizeAction.SEARCH_NEARBY_SPOTS
            oversizeFee -> OversizeAction.NEXT
            else -> OversizeAction.NEXT
        }
    }

    /**
     * Paired with buildNextAction, a disallowed type yields SEARCH_NEARBY_SPOTS with
     * CHANGE_VEHICLE, an allowed vehicle yields NEXT with no secondary button, and a null vehicle
     * restores the initial ADD_VEHICLE and REMIND_ME_LATER pair.
     */
    private fun buildRemindAction(notAllowedVehicleType: Boolean): OversizeAction? {
        return when {
            selectedVehicle == null -> OversizeAction.REMIND_ME_LATER
            notAllowedVehicleType -> OversizeAction.CHANGE_VEHICLE
            else -> null
        }
    }

}
