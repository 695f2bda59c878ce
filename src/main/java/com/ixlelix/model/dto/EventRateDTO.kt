package com.ixlelix.model.dto

import com.ixlelix.model.search.common.ExperimentDTO

/**
 * The extension rates of an event search; experiments stays null when the response has none.
 */
data class EventRateDTO(
    val results: List<EventRateResultDTO>,
    val experiments: List<ExperimentDTO>?
)
