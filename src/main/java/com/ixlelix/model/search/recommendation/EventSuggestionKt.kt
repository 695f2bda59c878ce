/*
 * Converts nearby-event and event-search responses into EventSuggestion values, formatting start
 * dates with one shared formatter. The nearby path returns a plain list, while the search path
 * returns an EventSuggestionDTO.
 */
@file:JvmName("EventSuggestionKt")

package com.ixlelix.model.search.recommendation

import a9.f_2

import com.ixlelix.android.model.NearbyEventResponse
import com.ixlelix.model.response.EventSearchResponse

import java.text.DateFormat

import q9.toExperimentDTO

private val dateFormatter: DateFormat = f_2.a.f(2)

fun NearbyEventResponse.toEventSuggestion() =
    results.map {
       // Numeric ids become strings, and a missing destination gives an empty title.
       EventSuggestion(
           it.id.toString(),
           dateFormatter.format(it.startDate),
           it.title,
           it.description,
           it.destinationId.toString(),
           it.destination?.title ?: "")
    }

/**
 * Every suggestion carries the same searchQuery, and null experiments stay null.
 */
fun EventSearchResponse.toEventSuggestion(searchQuery: String) = EventSuggestionDTO(
    eventSuggestions = results.map { events -> EventSuggestion(
        events.eventId, dateFormatter.format(events.startDate),
        events.title, events.description, events.destinationId, events.destinationTitle, searchQuery)
    },
    experiments = experiments?.map { it.toExperimentDTO() }
)
