package com.ixlelix.compatibility

import com.ixlelix.android.datamodel.SearchResults
import com.ixlelix.model.search.transients.TransientBulkFacilityDTO
import kotlinx.coroutines.flow.FlowCollector

/**
 * A [FlowCollector] that collects a [TransientBulkFacilityDTO] and emits a [SearchResults] of [Spot] objects
 *
 * @param downstream - The flow collector to emit the transformed object to
 */
internal class TransientBulkFacilityFlowCollector(
    private val downstream: FlowCollector<SearchResults>
): FlowCollector<Any?> {

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        // The unchecked cast turns a wrong upstream type into a ClassCastException that propagates
        // through collect.
        value as TransientBulkFacilityDTO
        val spots = value.results.map { it.toSpot() }
        // A missing display block gives a null radius rather than a default value.
        val radius = value.display?.radius

        downstream.emit(SearchResults(spots, radius))
    }
}
