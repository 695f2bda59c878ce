package com.ixlelix.model.search.transients

import J6.c_2
import com.ixlelix.model.search.common.ExperimentResponse

/**
 * Single-facility form of the bulk response; experiments may be null.
 */
data class TransientBulkFacilitySearchResponse(
    val result: TransientBulkFacilityResult,

    @c_2("experiment")
    val experiments: List<ExperimentResponse>?
)
