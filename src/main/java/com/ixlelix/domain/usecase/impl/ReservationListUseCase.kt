package com.ixlelix.domain.usecase.impl

import com.ixlelix.model.ReservationFilter
import com.ixlelix.model.ReservationModel
import com.ixlelix.model.ReservationStatus
import com.ixlelix.repository.ReservationRepository
import reservation.toReservationModel
import usecase.UpcomingReservationsUseCase

class ReservationListUseCase(
    private val repository: ReservationRepository
) : UpcomingReservationsUseCase {

    /**
     * Runs synchronously, so callers must keep it off the main thread if the repository blocks.
     */
    override operator fun invoke(
        filter: ReservationFilter,
        statuses: List<ReservationStatus>?
    ): List<ReservationModel> {
        return repository.getActiveAndPendingReservations(filter, statuses)
            .map { it.toReservationModel() }
    }
}
