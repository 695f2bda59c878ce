/*
 * Looks up a reservation by index and converts it to ReservationModel, returning null when the
 * repository finds none.
 */
package com.ixlelix.domain.usecase.impl

import app.model2.toReservationModel
import usecase.ReservationByIndexUseCase
import com.ixlelix.repository.ReservationRepository

class ReservationByIndexUseCaseImpl(private val repository: ReservationRepository) : ReservationByIndexUseCase {
  override fun getReservation(index: Int, fetchFirst: Boolean) =
    repository.findNextReservation(index, fetchFirst)?.let { it.toReservationModel() }
}
