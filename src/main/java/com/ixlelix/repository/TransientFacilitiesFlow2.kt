/*
 * Turns a stream of transient facilities search responses into TransientFacilityDTO values.
 * Collecting wraps the downstream collector in a TransientFacilitiesCollector. That collector
 * converts each response with toTransientFacilityDto and emits it, producing one DTO per response
 * in upstream order.
 */
package com.ixlelix.repository

import com.ixlelix.android.network.responses.TransientFacilitiesSearchResponse
import com.ixlelix.model.search.transients.TransientFacilityDTO
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.mapper.toTransientFacilityDto

/**
 * Maps each transient facilities search response to a [TransientFacilityDTO].
 */
internal class TransientFacilitiesFlow(private val upstream: Flow<TransientFacilitiesSearchResponse>) :
    Flow<TransientFacilityDTO> {
    override suspend fun collect(collector: FlowCollector<TransientFacilityDTO>) {
        // The qualified name refers to the nested class below. Each call collects upstream again.
        upstream.collect(collector = TransientFacilitiesFlow.TransientFacilitiesCollector(collector))
    }

    /**
     * This is a nested, not inner, class, so it holds no reference to the enclosing flow and can
     * be built on its own.
     */
    class TransientFacilitiesCollector(private val collector: FlowCollector<TransientFacilityDTO>) :
        FlowCollector<TransientFacilitiesSearchResponse> {
        /**
         * A mapping failure propagates out to the collect caller.
         */
        override suspend fun emit(value: TransientFacilitiesSearchResponse) {
            collector.emit(
                value = value.toTransientFacilityDto()
            )
        }
    }
}
