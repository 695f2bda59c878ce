package com.ixlelix.repository

import com.ixlelix.model.ReservationFilterType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each list of the source flow to a filter type: admin when the list is not empty,
 * regular otherwise.
 */
class ReservationFilterFlow(private val source: Flow<List<*>>) : Flow<ReservationFilterType> {
    /**
     * Each source list emits exactly one filter type, in source order.
     */
    override suspend fun collect(collector: FlowCollector<ReservationFilterType>) {
        source.collect(ReservationFilterCollector(collector))
    }
}
