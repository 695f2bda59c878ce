/*
 * Fetches the repository's latest reservation and maps it to a ReservationModel, or null.
 */
package com.ixlelix.domain.usecase.impl

import app.model2.toReservationModel
import app.model2.ReservationModel
import usecase.CurrentReservationUseCase
import com.ixlelix.repository.ReservationRepository

class CurrentReservationUseCaseImpl(
    private val repository: ReservationRepository,
) : CurrentReservationUseCase {

    override fun invoke(): ReservationModel? {
        // A null entity skips mapping via the safe call.
        return repository.getLatestReservation()?.let { entity ->
            entity.toReservationModel()
        }
    }
}
