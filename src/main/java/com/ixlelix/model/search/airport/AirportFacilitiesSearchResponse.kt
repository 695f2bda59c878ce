/*
 * Pairs one airport with its list of facility results; experiments are read from the JSON key
 * "experiment" and may be null.
 */
package com.ixlelix.model.search.airport

import com.google.gson.annotations.SerializedName
import com.ixlelix.model.search.common.ExperimentResponse

data class AirportFacilitiesSearchResponse(
        val airport: Airport,
        val results: List<AirportFacilityResult>,
        @SerializedName("experiment")
        val experiments: List<ExperimentResponse>?
)
