package com.ixlelix.repository

import com.ixlelix.android.model.ReservationEntity
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes every entity through to the downstream collector unchanged.
 */
class ReservationEntityCollector(private val downstream: FlowCollector<ReservationEntity>) :
    FlowCollector<ReservationEntity> {

    suspend fun emitEntity(entity: ReservationEntity) {
        downstream.emit(entity)
    }
    /**
     * Goes through emitEntity so both entry points deliver the same way.
     */
    override suspend fun emit(value: ReservationEntity) {
        emitEntity(value)
    }
}
