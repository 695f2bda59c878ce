/*
 * Suspending Flow of ReservationModel.ReservationStatus values for a rental id and email; execute
 * only forwards to observeReservationStream.
 */
package usecase

import app.model2.ReservationModel
import kotlinx.coroutines.flow.Flow

interface ReservationStreamUseCase {
    suspend fun observeReservationStream(rentalId: Long, email: String): Flow<ReservationModel.ReservationStatus>

    suspend fun execute(rentalId: Long, email: String): Flow<ReservationModel.ReservationStatus> =
        observeReservationStream(rentalId, email)
}
