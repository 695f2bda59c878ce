/*
 * Fetches a ReservationModel Flow by id and an optional token; fetch and fetchReservation are
 * aliases that pass their arguments unchanged to fetchReservationsById, the only abstract member.
 */
package usecase

import app.model2.ReservationModel
import kotlinx.coroutines.flow.Flow

interface FetchReservationUseCase {
    suspend fun fetchReservationsById(id: Long, token: String?): Flow<ReservationModel>

    suspend fun fetch(id: Long, reservationToken: String?): Flow<ReservationModel> = fetchReservationsById(id, reservationToken)

    suspend fun fetchReservation(id: Long, token: String?): Flow<ReservationModel> = fetchReservationsById(id, token)
}
