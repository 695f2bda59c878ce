/*
 * Suspending ReservationModel Flow keyed by rental id, email and an authenticated flag; execute is
 * an alias that passes all three to observeReservationDetails.
 */
package usecase

import app.model2.ReservationModel
import kotlinx.coroutines.flow.Flow

interface ReservationDetailsUseCase {
    suspend fun observeReservationDetails(rentalId: Long, email: String, authenticated: Boolean): Flow<ReservationModel>

    suspend fun execute(rentalId: Long, email: String, authenticated: Boolean): Flow<ReservationModel> =
        observeReservationDetails(rentalId, email, authenticated)
}
