/*
 * Suspending Flow of ReservationModel lists for a user id and an optional String-to-String filter
 * map; invoke forwards both to getFilteredReservations.
 */
package usecase

import app.model2.ReservationModel
import kotlinx.coroutines.flow.Flow

interface ReservationFilterUseCase {
    suspend fun getFilteredReservations(userId: Long, filters: Map<String, String>?): Flow<List<ReservationModel>>

    suspend operator fun invoke(userId: Long, filters: Map<String, String>?): Flow<List<ReservationModel>> =
        getFilteredReservations(userId, filters)
}
