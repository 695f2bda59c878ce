package app.actions

import mvi.Action2

/**
 * An action to cancel a reservation.
 *
 * @param reservationId: The reservation to cancel the reservation for.
 * @param reason: The reason for the cancellation.
 */
class CancelReservationAction2(val reservationId: Long, val reason: String) : Action2
