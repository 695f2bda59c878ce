/*
 * Fetches a user's reservations with optional filters and maps each emitted list of entities to
 * reservation models, keeping the repository's order and emitting once per upstream list.
 */
package com.ixlelix.domain.usecase.impl

import app.model2.toReservationModel
import usecase.ReservationFilterUseCase
import com.ixlelix.repository.ReservationRepository
import kotlinx.coroutines.flow.map

class ReservationFilterUseCaseImpl(private val repository: ReservationRepository): ReservationFilterUseCase {

    override suspend fun getFilteredReservations(
        userId: Long,
        filters: Map<String, String>?
    ) =
        repository.fetchReservations(userId, filters)
            .map { reservationEntities ->
                reservationEntities.map { it.toReservationModel() }
            }
}
