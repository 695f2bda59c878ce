/*
 * Holds one facility's search result: its availability, an optional distance and vehicle-oversize
 * response, and its rates, each pairing a transient rate with a quote.
 */
package com.ixlelix.model.search.transients

import com.ixlelix.model.search.common.Availability
import com.ixlelix.model.search.common.Distance
import com.ixlelix.model.search.common.VehicleOversizeResponse

data class TransientFacilityResult(
    val availability: Availability,
    val distance: Distance?,
    val facility: TransientFacility,
    val rates: List<TransientRateContainer>,
    val vehicle: VehicleOversizeResponse?,
)
