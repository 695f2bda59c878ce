package com.ixlelix.android.network.responses

import fl.c_2

/**
 * experiment is nullable because the list may be absent; results is required.
 */
data class EventRateResponse(
        @c_2("results")
        val results: List<EventRateResultResponse>,
        @c_2("experiment")
        val experiments: List<ExperimentResponse>?
)
