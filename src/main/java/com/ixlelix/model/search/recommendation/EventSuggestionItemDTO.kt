/*
 * Holds one suggested event; searchQuery stays empty for nearby-event results.
 */
package com.ixlelix.model.search.recommendation

data class EventSuggestionItemDTO(
    val eventId: String,
    val date: String,
    val title: String,
    val description: String,
    val destinationId: String,
    val destinationTitle: String,
    val searchQuery: String = ""
) {
    /**
     * Computed once at construction as the title, a space, then the destination title.
     */
    val eventDescription = "$title $destinationTitle"
}
