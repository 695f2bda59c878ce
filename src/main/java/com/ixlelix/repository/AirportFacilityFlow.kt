/*
 * Turns a stream of single airport facility search responses into AirportFacilityDTO values. It
 * feeds upstream into an AirportFacilityCollector, which maps each response with
 * toSingleAirportFacilityDto and forwards it, one DTO per response and in order. The output type
 * matches AirportFacilitiesFlow, but the input type and mapper differ.
 */
package com.ixlelix.repository

import com.ixlelix.android.network.responses.AirportFacilitySearchResponse
import com.ixlelix.model.search.airport.AirportFacilityDTO
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.mapper.toSingleAirportFacilityDto

/**
 * Maps each single airport facility search response to an [AirportFacilityDTO].
 */
internal class AirportFacilityFlow(private val upstream: Flow<AirportFacilitySearchResponse>) :
    Flow<AirportFacilityDTO> {
    override suspend fun collect(collector: FlowCollector<AirportFacilityDTO>) {
        // Every collect re-collects upstream. Emission pace follows the downstream collector's
        // suspension.
        upstream.collect(collector = AirportFacilityCollector(collector))
    }

    class AirportFacilityCollector(private val collector: FlowCollector<AirportFacilityDTO>) :
        FlowCollector<AirportFacilitySearchResponse> {
        /**
         * A mapping failure is not caught here and ends the whole collection.
         */
        override suspend fun emit(value: AirportFacilitySearchResponse) {
            collector.emit(
                value = value.toSingleAirportFacilityDto()
            )
        }
    }
}
