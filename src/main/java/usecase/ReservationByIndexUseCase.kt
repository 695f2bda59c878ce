/*
 * Synchronous lookup by an Int index and a fetchFirst flag, returning a ReservationModel or null.
 */
package usecase

import app.model2.ReservationModel

interface ReservationByIndexUseCase {
    fun getReservation(index: Int, fetchFirst: Boolean): ReservationModel?
}
