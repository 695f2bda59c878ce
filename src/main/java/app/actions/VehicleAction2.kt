/*
 * Vehicle actions: three data-free requests (initial load, refresh, add) plus selecting a vehicle
 * by id.
 */
package app.actions

import mvi.Action2

sealed class VehicleAction2: Action2 {
    data object LoadInitialVehiclesAction : VehicleAction2()
    data object RefreshVehiclesAction : VehicleAction2()
    data object AddVehicleAction : VehicleAction2()
    data class SelectVehicleAction(val vehicleId: Long) : VehicleAction2()
}
