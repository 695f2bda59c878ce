/*
 * Suspending ReservationModel Flow for a rental id; execute is only an alias of
 * observeReservation.
 */
package usecase

import app.model2.ReservationModel
import kotlinx.coroutines.flow.Flow

interface ObserveReservationUseCase {
    suspend fun observeReservation(rentalId: Long): Flow<ReservationModel>

    suspend fun execute(rentalId: Long): Flow<ReservationModel> = observeReservation(rentalId)
}
