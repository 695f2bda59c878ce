/*
 * The top-level airport facility search payload pairs the searched airport with one result. Gson
 * reads experiments from the singular JSON key "experiment".
 */
package com.ixlelix.android.network.responses

import com.google.gson.annotations.SerializedName

data class AirportFacilitySearchResponse(
  val airport: AirportSearchResponse,
  val result: AirportFacilityResultResponse,
  @SerializedName("experiment")
  val experiments: List<ExperimentResponse>?
)
