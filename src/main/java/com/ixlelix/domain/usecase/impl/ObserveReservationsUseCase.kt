/*
 * Exposes the repository's stream of upcoming reservations as a flow of reservation model lists,
 * converting each emitted list element by element whenever the repository emits.
 */
package com.ixlelix.domain.usecase.impl

import com.ixlelix.repository.ReservationRepository
import kotlinx.coroutines.flow.map
import app.model2.toReservationModel
import usecase.GetCurrentOrUpcomingReservationsUseCase

internal class ObserveReservationsUseCase(
    private val repository: ReservationRepository,
) : GetCurrentOrUpcomingReservationsUseCase {

    override fun invoke() =
        repository.observeUpcomingReservations().map { reservations -> reservations.map { it.toReservationModel() } }
}
