/*
 * Wraps a single bulk facility result together with the nullable experiments list read from the
 * "experiment" key.
 */
package com.ixlelix.android.network.responses

import com.google.gson.annotations.SerializedName

data class TransientBulkFacilitySearchResponse(
    val result: TransientBulkFacilityResultResponse,
    @SerializedName("experiment") val experiments: List<ExperimentResponse>?
)
