/*
 * Describes one facility in search results with its availability, rate containers and facility
 * data; distance and vehicle oversize data are nullable.
 */
package com.ixlelix.model.search.airport

import com.ixlelix.model.search.common.Availability
import com.ixlelix.model.search.common.Distance
import com.ixlelix.model.search.common.VehicleOversizeResponse

data class AirportFacilityResult(
        val availability: Availability,
        val distance: Distance?,
        val facility: AirportFacility,
        val rates: List<AirportRateContainer>,
        val vehicle: VehicleOversizeResponse?)
