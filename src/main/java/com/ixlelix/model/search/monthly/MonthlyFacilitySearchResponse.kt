/*
 * Wraps one monthly facility result; Gson reads the JSON key experiment into the nullable
 * experiments list.
 */
package com.ixlelix.model.search.monthly

import com.google.gson.annotations.SerializedName
import com.ixlelix.model.search.common.ExperimentResponse

data class MonthlyFacilitySearchResponse(
    val result: MonthlyFacilityResult,
    @SerializedName("experiment") val experiments: List<ExperimentResponse>?
)
