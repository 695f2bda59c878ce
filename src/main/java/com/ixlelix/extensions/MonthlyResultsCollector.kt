/*
 * Passes the first result of each monthly facility response on, unconverted, to an untyped
 * collector. An empty result list throws.
 */
package com.ixlelix.extensions

import com.ixlelix.model.search.monthly.MonthlyFacilityDTO
import kotlinx.coroutines.flow.FlowCollector

class MonthlyResultsCollector(
    private val unsafeFlow: FlowCollector<Any>,
) : FlowCollector<MonthlyFacilityDTO> {
    override suspend fun emit(value: MonthlyFacilityDTO) {
        val item = value.results.first()

        unsafeFlow.emit(item)
    }
}
