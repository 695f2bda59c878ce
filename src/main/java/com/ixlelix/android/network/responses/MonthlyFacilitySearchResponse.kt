/*
 * Wraps one facility result plus the optional list read from the "experiment" key.
 */
package com.ixlelix.android.network.responses

import com.google.gson.annotations.SerializedName

data class MonthlyFacilitySearchResponse (
    val result: MonthlyFacilityResultResponse,
    @SerializedName("experiment")
    val experiments: List<ExperimentResponse>?
)
