/*
 * Data-class event wrapping a nullable reservation, so two events are equal when their
 * reservations are equal.
 */
package app.state

import app.model2.ReservationModel

data class ReservationUpdatedState(val reservation: ReservationModel?) : BaseEvent(){
}
