/*
 * Converts the repository's recent or active reservations for a filter into ReservationModel
 * values, keeping their order. The optional entity list is passed to the repository unchanged.
 */
package com.ixlelix.domain.usecase.impl

import app.model2.ReservationModel
import app.model2.toReservationModel
import usecase.CancellableReservationsUseCase
import com.ixlelix.android.model.ReservationEntity
import com.ixlelix.model.ReservationFilter
import com.ixlelix.repository.ReservationRepository

class ReservationFilterUseCaseImpl2(private val repository: ReservationRepository) : CancellableReservationsUseCase {
  override fun filterReservations(
    filter: ReservationFilter,
    reservations: List<ReservationEntity>?
  ): List<ReservationModel> =
    repository.getRecentOrActiveReservations(filter, reservations).map {
      it.toReservationModel()
    }
}
