package com.ixlelix.model.dto

/**
 * Holds a titled page of performer events, each paired with its destination.
 */
data class PagedPerformerEventsDTO(
    val title: String,
    val events: List<Pair<EventDTO, DestinationDTO>>
)
