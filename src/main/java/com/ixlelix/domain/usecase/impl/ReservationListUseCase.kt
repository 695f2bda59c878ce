/*
 * Fetches active and pending reservations from the repository synchronously for a filter and an
 * optional status list. Each one is converted to a ReservationModel, keeping the repository's
 * order.
 */
package com.ixlelix.domain.usecase.impl

import com.ixlelix.model.ReservationFilter
import app.model2.ReservationModel
import com.ixlelix.android.model.ReservationEntity
import com.ixlelix.repository.ReservationRepository
import app.model2.toReservationModel
import usecase.UpcomingReservationsUseCase

class ReservationListUseCase(
    private val repository: ReservationRepository
) : UpcomingReservationsUseCase {

    override operator fun invoke(
        filter: ReservationFilter,
        statuses: List<ReservationEntity>?
    ): List<ReservationModel> {
        // The statuses list is passed through unchanged, including when it is null.
        return repository.getActiveAndPendingReservations(filter, statuses)
            .map { it.toReservationModel() }
    }
}
