package com.ixlelix.compatibility

import com.ixlelix.android.datamodel.SearchResults
import com.ixlelix.model.search.monthly.MonthlyFacilityDTO
import kotlinx.coroutines.flow.FlowCollector

/**
 * A [FlowCollector] that collects a [MonthlyFacilityDTO] and emits a [SearchResults] of [Spot] objects
 *
 * @param downstream - The flow collector to emit the transformed object to
 */
internal class MonthlyFacilityFlowCollector(
    private val downstream: FlowCollector<SearchResults>
): FlowCollector<Any?> {

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        // A null or non-monthly value throws ClassCastException here, which cancels collection.
        value as MonthlyFacilityDTO
        // Results are copied into a new list without conversion, so they must already be the
        // element type SearchResults expects.
        val spots = value.results.map { it }
        val radius = value.display?.radius

        downstream.emit(SearchResults(spots, radius))
    }
}
