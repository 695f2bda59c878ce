package com.ixlelix.android.network.responses

import com.google.gson.annotations.SerializedName as JsonName

/**
 * The wire key is singular "experiment" but holds a list, which may be null.
 */
data class TransientFacilitySearchResponse(
    val result: TransientFacilityResultResponse,
    @JsonName("experiment") val experiments: List<ExperimentResponse>?
)
