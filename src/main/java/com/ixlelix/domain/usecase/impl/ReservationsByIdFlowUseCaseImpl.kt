/*
 * Exposes a reservation fetched by id and optional token as a flow, converting each emitted item
 * to ReservationModel as it is collected.
 */
package com.ixlelix.domain.usecase.impl

import app.model2.toReservationModel
import usecase.FetchReservationUseCase
import com.ixlelix.repository.ReservationRepository
import kotlinx.coroutines.flow.map

class ReservationsByIdFlowUseCaseImpl(private val repository: ReservationRepository) : FetchReservationUseCase {
  override suspend fun fetchReservationsById(id: Long, token: String?) =
    repository.fetchReservation(id, token).map {
      it.toReservationModel()
    }
}
