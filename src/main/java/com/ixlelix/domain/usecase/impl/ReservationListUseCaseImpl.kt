/*
 * Asks the repository for invalid reservations matching the filter and the optional entity list,
 * and maps each returned entity to a ReservationModel.
 */
package com.ixlelix.domain.usecase.impl

import app.model2.toReservationModel
import app.model2.ReservationModel
import usecase.InvalidReservationsUseCase
import com.ixlelix.android.model.ReservationEntity
import com.ixlelix.model.ReservationFilter
import com.ixlelix.repository.ReservationRepository

class ReservationListUseCaseImpl(
    private val repository: ReservationRepository,
) : InvalidReservationsUseCase {
    override fun filterReservations(
        filter: ReservationFilter,
        list: List<ReservationEntity>?
    ): List<ReservationModel> {
        // An empty repository result yields an empty list.
        return repository.getInvalidReservations(filter, list).map { entity ->
            entity.toReservationModel()
        }
    }

}
