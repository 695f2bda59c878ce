/*
 * Turns airport facility responses into Spots, one per response, built from its first result. An
 * empty result list throws.
 */
package com.ixlelix.extensions

import com.ixlelix.android.datamodel.Spot
import com.ixlelix.compatibility.toSpot
import com.ixlelix.model.search.airport.AirportFacilityDTO
import kotlinx.coroutines.flow.FlowCollector

class AirportSpotCollector(private val unsafeFlow: FlowCollector<Spot>) :
    FlowCollector<AirportFacilityDTO> {
    override suspend fun emit(value: AirportFacilityDTO) {
        val spot = value.results.first().toSpot()

        unsafeFlow.emit(spot)
    }
}
