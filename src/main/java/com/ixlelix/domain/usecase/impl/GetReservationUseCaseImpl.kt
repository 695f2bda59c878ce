/*
 * Looks up a reservation by rental id through the repository and converts it to a
 * ReservationModel, returning null when the repository returns none.
 */
package com.ixlelix.domain.usecase.impl

import app.model2.toReservationModel
import app.model2.ReservationModel
import usecase.GetReservationUseCase
import com.ixlelix.repository.ReservationRepository

class GetReservationUseCaseImpl(
    private val repository: ReservationRepository
) : GetReservationUseCase {

    override fun getReservation(rentalId: Long): ReservationModel? {
        val reservation = repository.getReservationByRentalId(rentalId)
        return reservation?.let { it.toReservationModel() }
    }
}
