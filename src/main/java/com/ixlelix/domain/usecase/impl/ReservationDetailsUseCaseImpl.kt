/*
 * Builds a cold single-value flow: when collected, it awaits the repository's cancelReservation
 * call for the rental, email and authenticated flag, then emits the result converted to a
 * ReservationModel.
 */
package com.ixlelix.domain.usecase.impl

import app.model2.toReservationModel
import usecase.ReservationDetailsUseCase
import com.ixlelix.repository.ReservationRepository
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.rx2.await

class ReservationDetailsUseCaseImpl(
    private val repository: ReservationRepository
) : ReservationDetailsUseCase {

    override suspend fun observeReservationDetails(
        rentalId: Long,
        email: String,
        authenticated: Boolean
    ) = flow {
        // This runs once per collection, so collecting twice repeats the repository call. A null
        // result throws through !!.
        val result = repository.cancelReservation(rentalId, email, authenticated).await()!!
        emit(result.toReservationModel())
    }
}
