/*
 * Wraps the repository's reservation-time stream so that repository failures reach callers as
 * domain exceptions rather than data-layer ones. The arguments pass through unchanged, and emitted
 * availability values are not altered.
 */
package com.ixlelix.domain.usecase.impl

import app.analytics.EventTracker
import app.model2.InvalidModelException
import com.ixlelix.model.dto.ReservationAvailabilityDTO
import app.model2.ReservationFlowEmptyException
import usecase.ReservationFlowUseCase
import com.ixlelix.repository.GenericRepositoryException
import com.ixlelix.repository.ReservationRepository
import com.ixlelix.repository.RepositoryException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import java.util.Calendar

class ReservationFlowUseCaseImpl(
    private val repository: ReservationRepository
) : ReservationFlowUseCase {

    override suspend fun observeReservations(
        id: Long,
        from: Calendar?,
        to: Calendar?,
        screen: EventTracker.ScreenName?
    ): Flow<ReservationAvailabilityDTO> {
        return repository.updateReservationTimes(id, from, to, screen).catch {
            // A RepositoryException becomes an InvalidModelException carrying its error, and a
            // GenericRepositoryException becomes a ReservationFlowEmptyException with no detail.
            // Any other throwable is rethrown unchanged, and in every case the flow ends.
            throw when (it) {
                is RepositoryException -> InvalidModelException(it.error)
                is GenericRepositoryException -> ReservationFlowEmptyException()
                else -> throw it
            }
        }
    }
}
