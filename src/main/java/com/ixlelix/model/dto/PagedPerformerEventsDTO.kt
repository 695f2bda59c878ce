package com.ixlelix.model.dto

import model.PropertyPair

/**
 * Holds a titled page of performer events, each given as a PropertyPair.
 */
data class PagedPerformerEventsDTO(
    val title: String,
    val events: List<PropertyPair>
)
