/*
 * One search result: a facility with its availability and rates, plus optional distance and
 * vehicle oversize data.
 */
package com.ixlelix.android.network.responses

data class TransientFacilityResultResponse(
    val availability: AvailabilityResponse,
    val distance: DistanceResponse?,
    val facility: TransientFacilityResponse,
    val rates: List<TransientRateContainerResponse>,
    val vehicle: VehicleOversizeResponse?
)
