/*
 * Asks the repository for the reservations that need vehicle information under a filter and maps
 * each result to a reservation model.
 */
package com.ixlelix.domain.usecase.impl

import com.ixlelix.android.model.ReservationEntity
import com.ixlelix.model.ReservationFilter
import com.ixlelix.repository.ReservationRepository
import app.model2.toReservationModel
import usecase.EditableVehicleReservationsUseCase

internal class FilterReservationsUseCaseImpl(
    private val repository: ReservationRepository,
) : EditableVehicleReservationsUseCase {

    /**
     * A null list is forwarded as is, so how null is handled rests with the repository.
     */
    override fun filterReservations(
        filter: ReservationFilter,
        reservations: List<ReservationEntity>?,
    ) = repository.getReservationsRequiringVehicleInfo(
        reservationFilter = filter,
        allReservations = reservations,
    ).map { it.toReservationModel() }
}
