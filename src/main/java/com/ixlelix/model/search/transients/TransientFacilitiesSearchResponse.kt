/*
 * Carries a list of facility results; experiments come from the JSON "experiment" key and may be
 * null.
 */
package com.ixlelix.model.search.transients

import com.google.gson.annotations.SerializedName
import com.ixlelix.model.search.common.ExperimentResponse

data class TransientFacilitiesSearchResponse(
    val results: List<TransientFacilityResult>,

    @SerializedName("experiment")
    val experiments: List<ExperimentResponse>?
)
