/*
 * One bulk search result: a facility and its bulk rate groups, with distance and oversize vehicle
 * data that may be null.
 */
package com.ixlelix.android.network.responses

data class TransientBulkFacilityResultResponse(
    val distance: DistanceResponse?,
    val facility: TransientFacilityResponse,
    val bulkRates: List<TransientBulkRateContainerResponse>,
    val vehicle: VehicleOversizeResponse?
)
