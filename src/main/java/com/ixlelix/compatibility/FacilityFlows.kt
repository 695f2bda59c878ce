package com.ixlelix.compatibility

import com.ixlelix.android.datamodel.SearchResults
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps the transient facility list DTO to a [SearchResults] flow
 */
fun Flow<*>.mapTransientFacilities() = object : Flow<SearchResults> {
    // Each collect call wraps the downstream in a new collector, so the source flow runs once per
    // collection and no state is shared between collectors.
    override suspend fun collect(collector: FlowCollector<SearchResults>) {
        this@mapTransientFacilities.collect(TransientFacilityFlowCollector(collector))
    }
}

/**
 * Maps the transient facility bulk list DTO to a [SearchResults] flow
 */
fun Flow<*>.mapTransientBulkFacilities() = object : Flow<SearchResults> {
    // Collecting starts the upstream flow; every upstream value must be a TransientBulkFacilityDTO
    // or the cast inside the collector throws.
    override suspend fun collect(collector: FlowCollector<SearchResults>) {
        this@mapTransientBulkFacilities.collect(TransientBulkFacilityFlowCollector(collector))
    }
}

/**
 * Maps the airport facility DTO to a [SearchResults] flow
 */
fun Flow<*>.mapAirportFacilities() = object : Flow<SearchResults> {
    // The receiver is Flow<*>, so the element type is not checked here; a non-airport value fails
    // only when it is emitted.
    override suspend fun collect(collector: FlowCollector<SearchResults>) {
        this@mapAirportFacilities.collect(AirportFacilityFlowCollector(collector))
    }
}

/**
 * Maps the monthly facility DTO to a [SearchResults] flow
 */
fun Flow<*>.mapMonthlyFacilities() = object : Flow<SearchResults> {
    // Each upstream emission produces exactly one SearchResults downstream, with no buffering or
    // filtering.
    override suspend fun collect(collector: FlowCollector<SearchResults>) {
        this@mapMonthlyFacilities.collect(MonthlyFacilityFlowCollector(collector))
    }
}
