/*
 * Turns each network response into a list of saved entities. Each body item is saved through the
 * repository one at a time, and the first value read back is kept, in body order.
 */
package com.ixlelix.repository

import retrofit2.Response
import com.ixlelix.android.model.ReservationEntity
import com.ixlelix.android.network.responses.ReservationResponse
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.firstOrNull
import app.mapper.toReservationDTO

class ReservationTransformCollector(
    private val downstream: FlowCollector<List<ReservationEntity>?>,
    private val repository: ReservationRepository,
) : FlowCollector<Response<List<ReservationResponse>>> {

    override suspend fun emit(value: Response<List<ReservationResponse>>) {
        // A missing body emits null and saves nothing, unlike an empty body, which emits an empty
        // list.
        val list = value.body() ?: run {
            downstream.emit(null)
            return
        }

        val entities = mutableListOf<ReservationEntity>()

        // Responses whose saved entity cannot be read back are skipped.
        list.forEach {
            entities.add(repository.saveReservation(it.toReservationDTO()).firstOrNull() ?: return@forEach)
        }

        downstream.emit(entities)
    }
}
