package com.ixlelix.android.network.responses

import fl.c_2

/**
 * The JSON key performer_name is mapped onto the property name.
 */
data class PerformerEventsResponse(
    @c_2("id")
    val id: Long,
    @c_2("performer_name")
    val name: String,
    @c_2("events")
    val events: List<PerformerEventResponse>
)
