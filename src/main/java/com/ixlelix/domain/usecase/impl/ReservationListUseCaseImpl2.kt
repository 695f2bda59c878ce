package com.ixlelix.domain.usecase.impl

import models.UpcomingReservationModel
import app.model2.toReservationModel
import usecase.PastReservationsUseCase
import com.ixlelix.model.ReservationDetails2
import com.ixlelix.model.ReservationFilter
import com.ixlelix.repository.ReservationRepository

class ReservationListUseCaseImpl2(
    private val repository: ReservationRepository
) : PastReservationsUseCase {

    /**
     * Null reservations are passed straight to the repository, which decides how to handle them.
     * The repository result is kept in order, with each entry converted through
     * toReservationModel.
     */
    override fun filterReservations(
        filter: ReservationFilter,
        reservations: List<ReservationDetails2>?
    ): List<UpcomingReservationModel> =
        repository
            .getUpcomingMobileReservations(filter, reservations)
            .map { it.toReservationModel() }
}
