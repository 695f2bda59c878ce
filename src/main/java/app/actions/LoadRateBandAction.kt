package app.actions

import app.model2.ReservationModel

/**
 * Asks for the rate band of the given reservation.
 */
data class LoadRateBandAction(val reservation: ReservationModel) : BaseAction()
