/*
 * Loads the vehicle for a parking session and emits it as ParkingVehicle state. The id -1 means
 * "use the default vehicle". If there is no default, it emits an empty ParkingVehicle whose flag
 * is true only when the user has no vehicles at all.
 */
package com.ixlelix.android.viewmodel

import app.actions.ReservationIdInput
import app.state.ParkingVehicle
import app.state.emitTo
import com.ixlelix.repository.VehicleRepository
import mvi.Action2
import javax.inject.Inject

internal class VehicleViewModel @Inject constructor(
    private var vehicleRepository: VehicleRepository
) : BaseMviViewModel() {

    /**
     * Overrides the base reset with a no-op.
     */
    override fun reset() {
        // Do nothing
    }

    private fun loadVehicle(it: Long) {
        if (it == -1L) {
            vehicleRepository.getDefaultVehicle()?.let {
                ParkingVehicle(it.vehicleId, it, false).emitTo(stateRelay)
            } ?: ParkingVehicle(-1, null, !vehicleRepository.hasUserVehicles()).emitTo(stateRelay)
        } else {
            // If the vehicle is not found, nothing is emitted and the previous state stays.
            vehicleRepository.getVehicle(it)?.let {
                ParkingVehicle(it.vehicleId, it, false).emitTo(stateRelay)
            }
        }
    }

    override fun interpret(action: Action2) = when(action) {
        is ReservationIdInput -> loadVehicle(action.reservationId)
        else -> {}
    }
}
