package com.ixlelix.model.search.airport

import J6.c_2
import com.ixlelix.model.search.common.ExperimentResponse

/**
 * Multi-result search; experiments come from the "experiment" key and may be null, distinct from
 * an empty list.
 */
data class AirportFacilitiesSearchResponse(
        val airport: Airport,
        val results: List<AirportFacilityResult>,
        @c_2("experiment")
        val experiments: List<ExperimentResponse>?
)
