package com.ixlelix.model.search.transients

import J6.c_2
import com.ixlelix.model.search.common.ExperimentResponse

// Transient bulk facility models
data class TransientBulkFacilitiesSearchResponse(
    val results: List<TransientBulkFacilityResult>,

    @c_2("experiment")
    val experiments: List<ExperimentResponse>?
)
