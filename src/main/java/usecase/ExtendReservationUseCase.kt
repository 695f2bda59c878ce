/*
 * Suspending contract taking an id, an optional token and optional request params, and emitting
 * ReservationModel values as a Flow.
 */
package usecase

import app.model2.ReservationModel
import com.ixlelix.model.params.ReservationsRequestParams
import kotlinx.coroutines.flow.Flow

interface ExtendReservationUseCase {
    suspend fun fetchReservations(id: Long, token: String?, params: ReservationsRequestParams?): Flow<ReservationModel>
}
