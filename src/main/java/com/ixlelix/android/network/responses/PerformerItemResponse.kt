package com.ixlelix.android.network.responses

import fl.c_2

/**
 * performerId links a search result to the id of its performer.
 */
data class PerformerItemResponse(
    @c_2("name")
    val name: String,
    @c_2("url")
    val url: String,
    @c_2("performer_id")
    val performerId: Long
)
