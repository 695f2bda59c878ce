/*
 * Groups one airport facility search result: its availability, facility, rate options, and
 * optional distance and oversize-vehicle data.
 */
package com.ixlelix.android.network.responses

data class AirportFacilityResultResponse(
  val availability: AvailabilityResponse,
  val distance: DistanceResponse?,
  val facility: AirportFacilityResponse,
  val rates: List<AirportRateContainerResponse>,
  val vehicle: VehicleOversizeResponse?
)
