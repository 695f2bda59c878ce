/*
 * Top-level search payload: one result plus an optional experiment list, read from the JSON key
 * "experiment".
 */
package com.ixlelix.android.network.responses

import com.google.gson.annotations.SerializedName

data class TransientFacilitySearchResponse(
    val result: TransientFacilityResultResponse,
    @SerializedName("experiment") val experiments: List<ExperimentResponse>?
)
