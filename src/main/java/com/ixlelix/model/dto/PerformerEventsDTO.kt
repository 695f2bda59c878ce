/*
 * Groups a performer's id and name with its paged event lists.
 */
package com.ixlelix.model.dto

data class PerformerEventsDTO(
    val id: Long,
    val name: String,
    val events: List<PagedPerformerEventsDTO>
)
