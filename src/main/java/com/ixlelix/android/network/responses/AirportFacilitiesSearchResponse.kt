package com.ixlelix.android.network.responses

import fl.c_2

/**
 * experiments and display are nullable, so callers must handle either being absent; airport and
 * results are required.
 */
data class AirportFacilitiesSearchResponse(
    val airport: AirportSearchResponse,
    val results: List<AirportFacilityResultResponse>,
    @c_2("experiment")
    val experiments: List<ExperimentResponse>?,
    @c_2("display")
    val display: DisplayResponse?
)
