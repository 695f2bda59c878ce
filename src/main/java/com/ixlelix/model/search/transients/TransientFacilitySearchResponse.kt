/*
 * Wraps one facility result; Gson fills the optional experiments list from the singular JSON key
 * experiment.
 */
package com.ixlelix.model.search.transients

import com.google.gson.annotations.SerializedName
import com.ixlelix.model.search.common.ExperimentResponse

data class TransientFacilitySearchResponse(
    val result: TransientFacilityResult,
    @SerializedName("experiment")
    val experiments: List<ExperimentResponse>?,
)
