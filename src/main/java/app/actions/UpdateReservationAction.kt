/*
 * A BaseAction subclass that carries a reservation, which may be null.
 */
package app.actions

import app.model2.ReservationModel

data class UpdateReservationAction(val reservation: ReservationModel?) : BaseAction()
