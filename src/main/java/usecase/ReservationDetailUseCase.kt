package usecase

import app.mapper.toCancelEligibilityDTO
import com.ixlelix.android.network.responses.CancelEligibilityResponse
import com.ixlelix.model.dto.CancelEligibilityDTO
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Whether the reservation can still be cancelled, and with which refund.
 */
interface ReservationDetailUseCase {
    suspend fun getReservation(reservationId: Long, accessKey: String?): Flow<CancelEligibilityResponse?>

    /** The eligibility as the screens use it; an empty answer throws NullPointerException. */
    suspend fun execute(reservationId: Long, accessKey: String?): Flow<CancelEligibilityDTO> =
        getReservation(reservationId, accessKey).map { it!!.toCancelEligibilityDTO() }
}
