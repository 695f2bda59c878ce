/*
 * Turns the flow from FetchReservationUseCase into a flow of just each emitted value's
 * reservationStatus, using a private one-to-one mapping helper.
 */
package com.ixlelix.domain.usecase.impl

import usecase.FetchReservationUseCase
import usecase.ReservationStreamUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ReservationStreamUseCaseImpl(
    private val fetchReservationUseCase: FetchReservationUseCase
) : ReservationStreamUseCase {

    override suspend fun observeReservationStream(rentalId: Long, email: String) =
        fetchReservationUseCase.fetchReservation(rentalId, email).mapFlow {
            it.reservationStatus
        }

    /**
     * Collecting the returned flow collects the source and emits block(value) for each value, in
     * source order. Errors from the source or from block reach the collector.
     */
    private fun <T, R> Flow<T>.mapFlow(block: suspend (T) -> R): Flow<R> =
        object : Flow<R> {
            override suspend fun collect(collector: FlowCollector<R>) {
                this@mapFlow.collect { value ->
                    collector.emit(block(value))
                }
            }
        }
}
