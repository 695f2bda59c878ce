package com.ixlelix.model.response

import com.google.gson.annotations.SerializedName
import com.ixlelix.model.search.common.ExperimentResponse

/**
 * Event rate response object.
 */
data class EventRateResponse(
    @SerializedName("results") val results: List<EventRateResultResponse>,
    @SerializedName("experiment") val experiments: List<ExperimentResponse>?
)
