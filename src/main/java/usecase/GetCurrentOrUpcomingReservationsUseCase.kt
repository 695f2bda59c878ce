/*
 * Argument-free, non-suspending invoke returning a Flow of ReservationModel lists.
 */
package usecase

import app.model2.ReservationModel
import kotlinx.coroutines.flow.Flow

interface GetCurrentOrUpcomingReservationsUseCase {
    operator fun invoke(): Flow<List<ReservationModel>>
}
