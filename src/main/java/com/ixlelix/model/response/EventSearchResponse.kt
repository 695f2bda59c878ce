package com.ixlelix.model.response

import com.google.gson.annotations.SerializedName
import com.ixlelix.model.search.common.ExperimentResponse

/**
 * Wrapper object for a list of EventResponse objects.
 */
data class EventSearchResponse(
    val results: List<EventResponse>,
    @SerializedName("experiment") val experiments: List<ExperimentResponse>?
)
