/*
 * Maps a stream of monthly facilities search responses to MonthlyFacilityDTO values. Collecting
 * routes upstream through a MonthlyFacilitiesCollector, which applies toMonthlyFacilityDto to each
 * response and forwards the result downstream, keeping one output per input in the same order.
 */
package com.ixlelix.repository

import com.ixlelix.android.network.responses.MonthlyFacilitiesSearchResponse
import com.ixlelix.model.search.monthly.MonthlyFacilityDTO
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.mapper.toMonthlyFacilityDto

/**
 * Maps each monthly facilities search response to a [MonthlyFacilityDTO].
 */
internal class MonthlyFacilitiesFlow(private val upstream: Flow<MonthlyFacilitiesSearchResponse>) :
    Flow<MonthlyFacilityDTO> {
    override suspend fun collect(collector: FlowCollector<MonthlyFacilityDTO>) {
        // Upstream is collected anew on every call, and downstream suspension throttles it.
        upstream.collect(collector = MonthlyFacilitiesCollector(collector))
    }

    class MonthlyFacilitiesCollector(private val collector: FlowCollector<MonthlyFacilityDTO>) :
        FlowCollector<MonthlyFacilitiesSearchResponse> {
        /**
         * An exception from the mapper or downstream emit is not handled here and ends collection.
         */
        override suspend fun emit(value: MonthlyFacilitiesSearchResponse) {
            collector.emit(
                value = value.toMonthlyFacilityDto()
            )
        }
    }
}
