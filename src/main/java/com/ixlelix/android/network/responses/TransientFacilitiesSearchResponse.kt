/*
 * Top-level transient facilities search response: a result list, plus nullable experiments from
 * the "experiment" key and nullable display data.
 */
package com.ixlelix.android.network.responses

import com.google.gson.annotations.SerializedName

data class TransientFacilitiesSearchResponse(
    val results: List<TransientFacilityResultResponse>,
    @SerializedName("experiment") val experiments: List<ExperimentResponse>?,
    @SerializedName("display") val display: DisplayResponse?
)
