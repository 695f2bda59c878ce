/*
 * Synchronous lookup by a Long id giving a ReservationModel or null.
 */
package usecase

import app.model2.ReservationModel

interface ReservationUseCase {
    fun getReservation(id: Long): ReservationModel?
}
