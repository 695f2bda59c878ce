/*
 * Suspending, argument-free Flow of ReservationModel lists; invoke forwards to summarize.
 */
package usecase

import app.model2.ReservationModel
import kotlinx.coroutines.flow.Flow

interface ReservationSummaryUseCase {
    suspend fun summarize(): Flow<List<ReservationModel>>

    suspend operator fun invoke(): Flow<List<ReservationModel>> = summarize()
}
