/*
 * Gson maps a facility's JSON "common" and "airport" objects onto these two attribute fields.
 */
package com.ixlelix.android.network.responses

import com.google.gson.annotations.SerializedName

data class AirportFacilityResponse(
  @SerializedName("common")
  val commonFacilityAttributes: CommonFacilityAttributesResponse,
  @SerializedName("airport")
  val airportFacilityAttributes: AirportFacilityAttributesResponse
)
