/*
 * Refreshes a reservation by id, optional token and optional request parameters, and returns the
 * repository's flow with each emission converted to ReservationModel when collected.
 */
package com.ixlelix.domain.usecase.impl

import app.model2.toReservationModel
import usecase.ExtendReservationUseCase
import com.ixlelix.model.params.ReservationsRequestParams
import com.ixlelix.repository.ReservationRepository
import kotlinx.coroutines.flow.map

class ReservationsFlowUseCaseImpl(private val repository: ReservationRepository) : ExtendReservationUseCase {
  override suspend fun fetchReservations(id: Long, token: String?, params: ReservationsRequestParams?) =
    repository.refreshReservation(id, token, params).map { it.toReservationModel() }
}
