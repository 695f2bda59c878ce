package usecase

import com.ixlelix.android.network.responses.CancelEligibilityResponse
import kotlinx.coroutines.flow.Flow

/**
 * Whether the reservation can still be cancelled, and with which refund.
 */
interface ReservationDetailUseCase {
    suspend fun getReservation(reservationId: Long, accessKey: String?): Flow<CancelEligibilityResponse?>
}
