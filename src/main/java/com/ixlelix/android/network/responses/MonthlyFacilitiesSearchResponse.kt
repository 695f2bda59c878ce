/*
 * Gson fills this from a monthly search body: the result list, plus the optional "experiment" and
 * "display" objects.
 */
package com.ixlelix.android.network.responses

import com.google.gson.annotations.SerializedName

data class MonthlyFacilitiesSearchResponse (
    val results: List<MonthlyFacilityResultResponse>,
    @SerializedName("experiment")
    val experiments: List<ExperimentResponse>?,
    @SerializedName("display")
    val display: DisplayResponse?
)
