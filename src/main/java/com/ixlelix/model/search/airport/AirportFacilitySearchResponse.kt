package com.ixlelix.model.search.airport

import J6.c_2
import com.ixlelix.model.search.common.ExperimentResponse

/**
 * Single-facility counterpart of AirportFacilitiesSearchResponse: one result instead of a list,
 * same nullable "experiment" mapping.
 */
data class AirportFacilitySearchResponse(
        val airport: Airport,
        val result: AirportFacilityResult,
        @c_2("experiment")
        val experiments: List<ExperimentResponse>?
)
