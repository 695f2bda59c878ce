/*
 * Single-result form of the facilities response: one airport, one facility result, and nullable
 * experiments from the key "experiment".
 */
package com.ixlelix.model.search.airport

import com.google.gson.annotations.SerializedName
import com.ixlelix.model.search.common.ExperimentResponse

data class AirportFacilitySearchResponse(
        val airport: Airport,
        val result: AirportFacilityResult,
        @SerializedName("experiment")
        val experiments: List<ExperimentResponse>?
)
