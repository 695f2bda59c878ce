/*
 * Event suggestion record whose searchQuery is empty unless a search produced it.
 */
package com.ixlelix.model.search.recommendation

data class EventSuggestion(
    val eventId: String,
    val date: String,
    val title: String,
    val description: String,
    val destinationId: String,
    val destinationTitle: String,
    val searchQuery: String = ""
) {
    /**
     * Set when the object is built, title plus space plus destinationTitle, e.g. "Jazz" and
     * "Lisbon" give "Jazz Lisbon".
     */
    val eventDescription = "$title $destinationTitle"
}
