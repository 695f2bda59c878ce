/*
 * A sealed set of vehicle UiEvents: loader toggles, an error with a nullable message, and an
 * added-vehicle id.
 */
package app.checkout.event

import ui.UiEvent

sealed interface VehicleEvent2 : UiEvent {
    data object HideLoader : VehicleEvent2
    data object ShowLoader : VehicleEvent2
    data class Error(val message: String?) : VehicleEvent2
    data class VehicleAdded(val vehicleId: Long) : VehicleEvent2
}
