/*
 * Wraps a single bulk facility result; the JSON key "experiment" fills the nullable experiments
 * list.
 */
package com.ixlelix.model.search.transients

import com.google.gson.annotations.SerializedName
import com.ixlelix.model.search.common.ExperimentResponse

data class TransientBulkFacilitySearchResponse(
    val result: TransientBulkFacilityResult,

    @SerializedName("experiment")
    val experiments: List<ExperimentResponse>?
)
