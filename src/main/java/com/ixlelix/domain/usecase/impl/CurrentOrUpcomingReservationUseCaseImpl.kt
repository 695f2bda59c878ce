package com.ixlelix.domain.usecase.impl

import app.model2.toReservationModel
import usecase.CurrentOrUpcomingReservationUseCase
import com.ixlelix.repository.ReservationRepository

class CurrentOrUpcomingReservationUseCaseImpl(
    private val repository: ReservationRepository,
) : CurrentOrUpcomingReservationUseCase {

    /**
     * The first current or upcoming reservation, or null when there is none.
     */
    override fun getCurrentOrUpcomingReservation() =
        repository.getCurrentReservations().firstOrNull()?.toReservationModel()
}
