/*
 * Drives a vehicle-picker screen: interpret either changes the selected id, starts collecting the
 * user's vehicles, or hands off to host callbacks. Each repository emission becomes a full
 * ChooseVehicleState through applyState, which caches it so a selection can show at once by
 * copying it. Each load cancels the previous job, so only one collection runs, and the selected id
 * is read on every emission.
 */
package com.ixlelix.android.viewmodel

import androidx.lifecycle.viewModelScope
import com.ixlelix.android.activity.ReservationModeResolver
import com.ixlelix.android.activity.ReservationScreenType
import com.ixlelix.android.model.VehicleItem
import com.ixlelix.android.model.toVehicleItem
import com.ixlelix.repository.VehicleRepository
import app.actions.VehicleAction3.AddOrEditVehicle
import app.actions.VehicleAction3.AddVehicle
import app.actions.VehicleAction3.OnAddOrEditVehicleActivityResult
import app.actions.VehicleAction3.ReloadVehicles
import app.actions.VehicleAction3.SelectVehicle
import app.actions.VehicleAction3.VehicleListLoad
import app.res2.AppDrawables
import app.res2.ColorResources
import app.state.ChooseVehicleState
import mvi.Action2 as MviAction
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

class VehicleSelectionViewModel @AssistedInject constructor(
        @Assisted("vehicleId") private val initialVehicleId: Long,
        @Assisted("reservationId") private val locationId: Long,
        @Assisted("isFirstAction") private val canSelectVehicle: Boolean,
        @Assisted("isPass") private val allowEdit: Boolean,
        @Assisted("actionCallback") private val openOversizeDialog: () -> Unit,
        @Assisted private val launchActivity: @JvmSuppressWildcards (
                activityType: ReservationScreenType,
                vehicleId: Long?,
                canSelectVehicle: Boolean,
                allowEdit: Boolean) -> Unit,
        @Assisted("backToHome") private val showErrorSnackbar: () -> Unit,
        @Assisted private val submitVehicle: @JvmSuppressWildcards (Long) -> Unit,
        private val vehicleRepository: VehicleRepository
) : BaseMviViewModel() {

    /**
     * Starts at the id passed in and changes through selectVehicle and successful add or edit
     * results; it is read on each emission and when AddVehicle submits.
     */
    private var selectedVehicleId = initialVehicleId
    /**
     * Null until the first emission is applied; while it is null, selectVehicle skips the
     * immediate update and relies on the reload.
     */
    private var currentState: ChooseVehicleState? = null
    /**
     * Holds the running collection so that the next load can cancel it.
     */
    private var loadJob: Job? = null

    // region Intent Processors
    // =========================================================================

    // resolves the screen to launch and calls back to activity
    private fun launchVehicleActivity(vehicleId: Long?) = ReservationModeResolver.resolveMode(
            vehicleId ?: -1,
            locationId,
            false
    ).let { activityType ->
        launchActivity(activityType, vehicleId, canSelectVehicle, allowEdit)
    }

    // load vehicles from the repository
    private fun loadVehicles() = viewModelScope.launch {
        // Each call launches a collector in viewModelScope and cancels the previous one, so only
        // one is live and each emission applies a full state.
        vehicleRepository.observeUserVehicles()
                .catch {
                    // catch handles only upstream failures; after the snackbar the flow completes,
                    // so no further emissions arrive until another load starts.
                    showErrorSnackbar()
                }
                .collect { vehicles ->
                    val selectedVehicle = vehicles.firstOrNull { it.vehicleId == selectedVehicleId }
                    // A vehicle can be chosen only when the selected id matches a loaded vehicle, so
                    // an unknown id or an empty list leaves the button off; the oversize notice shows
                    // for an oversize facility (canSelectVehicle is the host's oversize flag).
                    val showOversizeNotice = selectedVehicle != null
                    // A missing match gives false here, so the default image, color and
                    // PlainNotice are used; for example, selected id 7 with vehicles 3 and 5 gives
                    // a disabled button and a plain notice.
                    val isOversize = selectedVehicle?.isOversize ?: false
                    val oversizeNoticeImage = if (isOversize) {
                        AppDrawables.oversizeDrawable
                    } else {
                        AppDrawables.defaultDrawable
                    }
                    val oversizeNoticeColor = if (isOversize) {
                        ColorResources.oversizeColor
                    } else {
                        ColorResources.defaultColor
                    }
                    val oversizeNotice = if (isOversize) {
                        ChooseVehicleState.OversizeNotice.HighlightedNotice
                    } else {
                        ChooseVehicleState.OversizeNotice.PlainNotice
                    }

                    // The list puts default vehicles first, because comparing v2 against v1
                    // reverses the false-before-true order; the sort is stable, so the other
                    // vehicles keep the repository order.
                    applyState(
                            ChooseVehicleState(
                                    isOversizeFacilityGroupVisible = canSelectVehicle,
                                    isSelectVehicleButtonEnabled = showOversizeNotice,
                                    oversizeNoticeImage = oversizeNoticeImage,
                                    oversizeNoticeImageColor = oversizeNoticeColor,
                                    oversizeNoticeText = oversizeNotice,
                                    vehicles = vehicles.sortedWith(
                                            Comparator { v1, v2 ->
                                                compareValues(v2.isDefault, v1.isDefault)
                                            }
                                    ).map {
                                        // Every item is marked editable, and only items whose id
                                        // equals the selected id are marked selected, which is
                                        // none when the id is unknown.
                                        it.toVehicleItem(
                                                isEditable = true,
                                        // select the intent vehicle
                                                isSelected = it.vehicleId == selectedVehicleId
                                        )
                                    }
                            )
                    )
                }
    }.also { job ->
        loadJob?.cancel()
        loadJob = job
    }

    // select vehicle (update the item is selected)
    private fun selectVehicle(vehicleItem: VehicleItem) {
        selectedVehicleId = vehicleItem.vehicleId
        // Flipping isSelected on the cached state gives immediate feedback; fields that depend on
        // the selection, such as the button state, are rebuilt by the reload below.
        currentState?.also { state ->
            applyState(
                    state.copy(
                            vehicles = state.vehicles.map {
                                it.copy(
                                        isSelected = it.vehicleId == selectedVehicleId
                                )
                            }
                    )
            )
        }
        // The reload cancels the current collection and starts a new one, so the next emission
        // rebuilds every field from the new id.
        loadVehicles()
    }

    // if edit vehicle succeeds, update selectedVehicleId
    // no changes or failed registration changes nothing
    private fun updateSelectedVehicle(
            vehicleId: Long,
            isSuccess: Boolean
    ) {
        // -1 counts as no id, so a success without a vehicle leaves the selection alone; no state
        // is applied here, and the new id shows only at the next emission or load.
        if (isSuccess && vehicleId != -1L) {
            selectedVehicleId = vehicleId
        }
    }

    // endregion Intent Processors

    // region Action Handling
    // =========================================================================
    override fun interpret(action: MviAction) {
        // A null vehicle in AddOrEditVehicle passes a null id, which launchVehicleActivity turns
        // into -1 for the mode resolver while the callback still gets null.
        when (action) {
            is OnAddOrEditVehicleActivityResult -> updateSelectedVehicle(
                    action.vehicleId,
                    action.isSuccess)
            VehicleListLoad -> loadVehicles()
            is SelectVehicle -> selectVehicle(action.vehicle)
            // This branch only invokes the openOversizeDialog callback; the list is reloaded by
            // VehicleListLoad and by selecting a vehicle.
            ReloadVehicles -> openOversizeDialog()
            // call back to activity on submit
            AddVehicle -> submitVehicle(selectedVehicleId)
            is AddOrEditVehicle -> launchVehicleActivity(action.vehicle?.vehicleId)
        }
    }
    // endregion Action Handling

    // region State Updates and Rendering
    // =========================================================================

    private fun applyState(state: ChooseVehicleState) {
        // The state is cached before it is sent so that selectVehicle can copy the latest one.
        currentState = state
        sendState(state)
    }

    // endregion
}
