package com.ixlelix.android.network.responses

import fl.c_2

/**
 * results has no annotation, so it relies on the key matching the property name.
 */
data class EventSearchResponse(
        val results: List<EventResultResponse>,
        @c_2("experiment")
        val experiments: List<ExperimentResponse>?
)
