/*
 * Turns the repository's upcoming mobile reservations for a filter into ReservationModel values,
 * one per returned entity and in the same order.
 */
package com.ixlelix.domain.usecase.impl

import app.model2.ReservationModel
import app.model2.toReservationModel
import usecase.PastReservationsUseCase
import com.ixlelix.android.model.ReservationEntity
import com.ixlelix.model.ReservationFilter
import com.ixlelix.repository.ReservationRepository

class ReservationListUseCaseImpl2(
    private val repository: ReservationRepository
) : PastReservationsUseCase {

    /**
     * The optional entity list goes straight to the repository, and this method adds only the
     * mapping step.
     */
    override fun filterReservations(
        filter: ReservationFilter,
        reservations: List<ReservationEntity>?
    ): List<ReservationModel> =
        repository
            .getUpcomingMobileReservations(filter, reservations)
            .map { it.toReservationModel() }
}
