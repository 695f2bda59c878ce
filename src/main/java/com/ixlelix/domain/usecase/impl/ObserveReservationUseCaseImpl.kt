/*
 * Builds a cold single-value flow: each time it is collected, it awaits the repository's
 * cancelSubscriptionReservation result for the rental and emits it as a ReservationModel.
 */
package com.ixlelix.domain.usecase.impl

import app.model2.toReservationModel
import usecase.ObserveReservationUseCase
import com.ixlelix.repository.ReservationRepository
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.rx2.await

class ObserveReservationUseCaseImpl(
    private val repository: ReservationRepository
) : ObserveReservationUseCase {

    override suspend fun observeReservation(rentalId: Long) = flow {
        // Nothing runs until collection. A null awaited value makes !! throw NullPointerException
        // to the collector.
        val result = repository.cancelSubscriptionReservation(rentalId).await()!!
        emit(result.toReservationModel())
    }
}
