/*
 * Turns bulk transient facility responses into Spots, one per response, built from its first
 * result. An empty result list throws before anything is emitted.
 */
package com.ixlelix.extensions

import com.ixlelix.android.datamodel.Spot
import com.ixlelix.compatibility.toSpot
import com.ixlelix.model.search.transients.TransientBulkFacilityDTO
import kotlinx.coroutines.flow.FlowCollector

class TransientBulkSpotCollector(
    private val unsafeFlow: FlowCollector<Spot>,
) : FlowCollector<TransientBulkFacilityDTO> {
    override suspend fun emit(value: TransientBulkFacilityDTO) {
        val spot = value.results.first().toSpot()

        unsafeFlow.emit(spot)
    }
}
