/*
 * Gson model wrapping event search results and an experiment list that may be absent (null).
 */
package com.ixlelix.android.network.responses

import com.google.gson.annotations.SerializedName

data class EventSearchResponse(
        val results: List<EventResultResponse>,
        @SerializedName("experiment")
        val experiments: List<ExperimentResponse>?
)
