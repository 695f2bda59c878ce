/*
 * Sealed Action2 events for a reservation flow: one initial load that carries data, and two button
 * clicks.
 */
package app.actions

import mvi.Action2

sealed class ReservationFlowAction : Action2 {
    /**
     * refundAmount is a nullable String, so a load without an amount is valid.
     */
    data class InitialLoad(
        val reservationId: Long,
        val refundAmount: String?,
        val isCreditRefund: Boolean
    ) : ReservationFlowAction()

    data object DoneButtonClicked : ReservationFlowAction()
    data object BookNewSpotClicked : ReservationFlowAction()
}
