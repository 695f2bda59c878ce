/*
 * One search hit bundling availability, facility, rate quotes and options; distance may be absent.
 */
package com.ixlelix.android.network.responses

data class MonthlyFacilityResultResponse (
    val availability: AvailabilityResponse,
    val distance: DistanceResponse?,
    val facility: MonthlyFacilityResponse,
    val rates: List<MonthlyRateContainerResponse>,
    val options: OptionsResponse
)
