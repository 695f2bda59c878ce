/*
 * Converts a stream of airport facilities search responses into a stream of AirportFacilityDTO
 * values. Collecting this flow collects the upstream flow through an AirportFacilitiesCollector.
 * That collector maps each response with toAirportFacilityDto and passes the result downstream, so
 * output keeps upstream order, one DTO per response.
 */
package com.ixlelix.repository

import com.ixlelix.android.network.responses.AirportFacilitiesSearchResponse
import com.ixlelix.model.search.airport.AirportFacilityDTO
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.mapper.toAirportFacilityDto

/**
 * Maps each airport facilities search response to an [AirportFacilityDTO].
 */
internal class AirportFacilitiesFlow(private val upstream: Flow<AirportFacilitiesSearchResponse>) : Flow<AirportFacilityDTO> {
    /**
     * Each call starts a fresh collection of upstream. Nothing is buffered, so upstream waits
     * while the downstream emit suspends.
     */
    override suspend fun collect(collector: FlowCollector<AirportFacilityDTO>) {
        upstream.collect(AirportFacilitiesCollector(collector))
    }

    /**
     * This is a nested, not inner, class, so it keeps no reference to the enclosing flow.
     */
    class AirportFacilitiesCollector(private val collector: FlowCollector<AirportFacilityDTO>) :
        FlowCollector<AirportFacilitiesSearchResponse> {
        /**
         * An exception from the mapper or from downstream propagates out of upstream.collect to
         * whoever called collect.
         */
        override suspend fun emit(value: AirportFacilitiesSearchResponse) {
            collector.emit(
                value = value.toAirportFacilityDto()
            )
        }
    }
}
