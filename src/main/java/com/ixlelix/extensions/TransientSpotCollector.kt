/*
 * Turns each transient facility price response into one Spot, built from its first result, and
 * passes it on. An empty result list throws NoSuchElementException.
 */
package com.ixlelix.extensions

import com.ixlelix.android.datamodel.Spot
import com.ixlelix.compatibility.toSpot
import com.ixlelix.model.search.transients.TransientFacilityDTO
import kotlinx.coroutines.flow.FlowCollector

class TransientSpotCollector(private val unsafeFlow: FlowCollector<Spot>) :
    FlowCollector<TransientFacilityDTO> {
    override suspend fun emit(value: TransientFacilityDTO) {
        val item = value.results.first().toSpot()

        unsafeFlow.emit(item)
    }
}
