/*
 * Gets a reservation's cancel-eligibility flow from the repository and rethrows any
 * ServerErrorException as a ReservationApiException that carries its error response; every other
 * failure passes through unchanged.
 */
package com.ixlelix.domain.usecase.impl

import app.model2.ReservationApiException
import usecase.ReservationDetailUseCase
import com.ixlelix.repository.ReservationRepository
import com.ixlelix.repository.ServerErrorException
import kotlinx.coroutines.flow.catch

internal class ReservationDetailUseCaseImpl(
    private val repository: ReservationRepository
) : ReservationDetailUseCase {

    override suspend fun getReservation(
        reservationId: Long,
        accessKey: String?
    ) = repository.getCancelEligibility(reservationId, accessKey)
            .catch { throwable ->
                if (throwable is ServerErrorException) {
                    // Only server errors are wrapped, so callers read the error response from the
                    // API exception type.
                    throw ReservationApiException(throwable.errorResponse)
                }
                throw throwable
            }
}
