/*
 * Bundles event suggestion items with an optional experiment list;
 * EventSearchResponse.toEventSuggestion builds it.
 */
package com.ixlelix.model.search.recommendation

import com.ixlelix.model.search.common.ExperimentDTO
import com.ixlelix.model.search.common.ExperimentableDTO

data class EventSuggestionDTO(val results: List<EventSuggestionItemDTO>, override val experiments: List<ExperimentDTO>?) : ExperimentableDTO
