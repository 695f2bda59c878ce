/*
 * Groups an airport with its facility results, plus a nullable experiment list, read from the
 * singular experiment key, and nullable display data.
 */
package com.ixlelix.android.network.responses

import com.google.gson.annotations.SerializedName

data class AirportFacilitiesSearchResponse(
    val airport: AirportSearchResponse,
    val results: List<AirportFacilityResultResponse>,
    @SerializedName("experiment")
    val experiments: List<ExperimentResponse>?,
    @SerializedName("display")
    val display: DisplayResponse?
)
