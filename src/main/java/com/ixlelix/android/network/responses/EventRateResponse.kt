/*
 * Gson model wrapping a results list and an experiment list that may be absent (null).
 */
package com.ixlelix.android.network.responses

import com.google.gson.annotations.SerializedName

data class EventRateResponse(
        @SerializedName("results")
        val results: List<EventRateResultResponse>,
        @SerializedName("experiment")
        val experiments: List<ExperimentResponse>?
)
