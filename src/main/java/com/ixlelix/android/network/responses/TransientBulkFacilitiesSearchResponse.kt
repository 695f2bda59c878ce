/*
 * Top-level bulk facilities search response: a list of per-facility results, plus experiments read
 * from the JSON key "experiment" and display data, both null when absent.
 */
package com.ixlelix.android.network.responses

import com.google.gson.annotations.SerializedName

data class TransientBulkFacilitiesSearchResponse(
    val results: List<TransientBulkFacilityResultResponse>,
    @SerializedName("experiment") val experiments: List<ExperimentResponse>?,
    @SerializedName("display") val display: DisplayResponse?
)
