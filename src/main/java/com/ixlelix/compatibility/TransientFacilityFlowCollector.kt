package com.ixlelix.compatibility

import com.ixlelix.android.datamodel.SearchResults
import com.ixlelix.model.search.transients.TransientFacilityDTO
import kotlinx.coroutines.flow.FlowCollector

/**
 * A [FlowCollector] that collects a [TransientFacilityDTO] and emits a [SearchResults] of [Spot] objects
 *
 * @param downstream - The flow collector to emit the transformed object to
 */
internal class TransientFacilityFlowCollector(
    private val downstream: FlowCollector<SearchResults>
): FlowCollector<Any?> {

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        // Any value that is not a TransientFacilityDTO, null included, throws here and stops the
        // flow.
        value as TransientFacilityDTO
        // Conversion runs through TransientFacilityConverter, and a failure for any single
        // facility fails the whole emission.
        val spots = value.results.map { it.toSpot() }
        val radius = value.display?.radius

        downstream.emit(SearchResults(spots, radius))
    }
}
