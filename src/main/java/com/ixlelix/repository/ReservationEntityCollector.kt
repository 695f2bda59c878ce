/*
 * Wraps a downstream collector and forwards each reservation entity to it unchanged; emit and
 * emitEntity take the same path.
 */
package com.ixlelix.repository

import com.ixlelix.android.model.ReservationEntity
import kotlinx.coroutines.flow.FlowCollector

internal class ReservationEntityCollector(
    private val downstream: FlowCollector<ReservationEntity>,
) : FlowCollector<ReservationEntity> {

    override suspend fun emit(value: ReservationEntity) {
        emitEntity(value)
    }

    suspend fun emitEntity(entity: ReservationEntity) {
        downstream.emit(entity)
    }
}
