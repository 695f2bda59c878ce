/*
 * Maps event search and nearby event network responses into suggestion items, formatting each
 * start date with one shared month-day formatter. Search results carry the caller's query and
 * converted experiments. Nearby results convert numeric IDs to strings and carry no query.
 */
@file:JvmName("EventSuggestionItemDTOKt")

package com.ixlelix.model.search.recommendation

import com.ixlelix.android.network.responses.EventSearchResponse
import com.ixlelix.android.network.responses.NearbyEventResponse
import com.ixlelix.android.utility.DateFormatter

import java.text.DateFormat

import app.mapper.toExperimentDTO

/**
 * Created once when the file loads and reused by both mappers.
 */
private val dateFormatter: DateFormat = DateFormatter.getFormat(DateFormatter.DATE_MONTH_DAY)

fun EventSearchResponse.toEventSuggestion(searchQuery: String): EventSuggestionDTO = EventSuggestionDTO(
    results = results.map {
        EventSuggestionItemDTO(
            eventId = it.eventId,
            date = dateFormatter.format(it.startDate),
            title = it.title,
            description = it.description,
            destinationId = it.destinationId,
            destinationTitle = it.destinationTitle,
            searchQuery = searchQuery
        )
    },
    experiments = experiments?.map { it.toExperimentDTO() }
)

fun NearbyEventResponse.toEventSuggestion(): List<EventSuggestionItemDTO> = results.map {
    EventSuggestionItemDTO(
        eventId = it.id.toString(),
        date = dateFormatter.format(it.startDate),
        title = it.title,
        description = it.description,
        destinationId = it.destinationId.toString(),
        destinationTitle = it.destination?.title ?: ""
    )
}
