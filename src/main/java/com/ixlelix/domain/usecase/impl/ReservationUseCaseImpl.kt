/*
 * Fetches the most recent reservation for a renter id from the repository and converts it to a
 * reservation model, returning null when the repository finds none.
 */
package com.ixlelix.domain.usecase.impl

import app.model2.toReservationModel
import app.model2.ReservationModel
import usecase.ReservationUseCase
import com.ixlelix.android.model.ReservationEntity
import com.ixlelix.repository.ReservationRepository

class ReservationUseCaseImpl(private val repository: ReservationRepository) : ReservationUseCase {

    override fun getReservation(id: Long): ReservationModel? {
        val reservation: ReservationEntity? = repository.getRecentReservationForRenter(id)

        return if (reservation != null)
        reservation.toReservationModel()
        else null
    }
}
