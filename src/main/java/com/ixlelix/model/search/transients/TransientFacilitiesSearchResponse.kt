package com.ixlelix.model.search.transients

import J6.c_2
import com.ixlelix.model.search.common.ExperimentResponse

/**
 * Non-bulk search result list; the experiment key maps to experiments and may be null.
 */
data class TransientFacilitiesSearchResponse(
    val results: List<TransientFacilityResult>,

    @c_2("experiment")
    val experiments: List<ExperimentResponse>?
)
