/*
 * A sealed UiEvent with a single variant; only the reservation id and the nullable access key have
 * no default.
 */
package app.checkout.event

import ui.UiEvent

sealed interface ParkingPassEvent2 : UiEvent {
    /**
     * Callers that pass only the id and key get the checkout defaults for the other three fields.
     */
    data class LaunchParkingPass(
        val reservationId: Long,
        val accessKey: String?,
        val fromScreen: String = "checkout",
        val lastAction: String = "book selected",
        val fromCheckout: Boolean = true,
    ) : ParkingPassEvent2
}
