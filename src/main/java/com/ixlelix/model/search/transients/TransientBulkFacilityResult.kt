/*
 * Pairs one facility with its bulk rate groups; distance and vehicle data may be null.
 */
package com.ixlelix.model.search.transients

import com.ixlelix.model.search.common.Distance
import com.ixlelix.model.search.common.VehicleOversizeResponse

data class TransientBulkFacilityResult(
    val distance: Distance?,
    val facility: TransientFacility,
    val bulkRates: List<TransientBulkRateContainer>,
    val vehicle: VehicleOversizeResponse?
)
