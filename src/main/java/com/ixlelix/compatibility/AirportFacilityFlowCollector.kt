package com.ixlelix.compatibility

import com.ixlelix.android.datamodel.SearchResults
import com.ixlelix.model.search.airport.AirportFacilityDTO
import kotlinx.coroutines.flow.FlowCollector

/**
 * A [FlowCollector] that collects a [AirportFacilityDTO] and emits a [SearchResults] of [Spot] objects
 *
 * @param downstream - The flow collector to emit the transformed object to
 */
internal class AirportFacilityFlowCollector(
    private val downstream: FlowCollector<SearchResults>
): FlowCollector<Any?> {

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        // Smart cast: a value of any other type, including null, throws ClassCastException and
        // ends the flow with that error.
        value as AirportFacilityDTO
        val spots = value.results.map { it.toSpot() }
        // Radius is null when the response has no display block, and it is passed on as null.
        val radius = value.display?.radius

        downstream.emit(SearchResults(spots, radius))
    }
}
