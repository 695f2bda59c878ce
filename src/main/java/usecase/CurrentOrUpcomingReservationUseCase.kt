/*
 * Synchronous, non-suspending lookup returning one ReservationModel or null.
 */
package usecase

import app.model2.ReservationModel

interface CurrentOrUpcomingReservationUseCase {
    fun getCurrentOrUpcomingReservation(): ReservationModel?
}
