package com.ixlelix.model.search.transients

import com.google.gson.annotations.SerializedName
import com.ixlelix.model.search.common.ExperimentResponse

// Transient bulk facility models
data class TransientBulkFacilitiesSearchResponse(
    val results: List<TransientBulkFacilityResult>,

    @SerializedName("experiment")
    val experiments: List<ExperimentResponse>?
)
