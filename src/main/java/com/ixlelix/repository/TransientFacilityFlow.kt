/*
 * Converts a stream of single transient facility search responses into TransientFacilityDTO
 * values. Upstream is collected through a TransientFacilityCollector, which applies
 * toSingleTransientFacilityDto to each response and forwards it in order. The output type matches
 * TransientFacilitiesFlow, but the input type and mapper differ.
 */
package com.ixlelix.repository

import com.ixlelix.android.network.responses.TransientFacilitySearchResponse
import com.ixlelix.model.search.transients.TransientFacilityDTO
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.mapper.toSingleTransientFacilityDto

/**
 * Maps each single transient facility search response to a [TransientFacilityDTO].
 */
internal class TransientFacilityFlow(private val upstream: Flow<TransientFacilitySearchResponse>) :
    Flow<TransientFacilityDTO> {
    override suspend fun collect(collector: FlowCollector<TransientFacilityDTO>) {
        // Every collect starts a fresh upstream collection. Downstream suspension paces it.
        upstream.collect(collector = TransientFacilityCollector(collector))
    }

    class TransientFacilityCollector(private val collector: FlowCollector<TransientFacilityDTO>) :
        FlowCollector<TransientFacilitySearchResponse> {
        /**
         * One response yields one DTO, and mapper exceptions are left to propagate.
         */
        override suspend fun emit(value: TransientFacilitySearchResponse) {
            collector.emit(
                value = value.toSingleTransientFacilityDto()
            )
        }
    }
}
