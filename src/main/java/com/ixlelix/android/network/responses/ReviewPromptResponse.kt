package com.ixlelix.android.network.responses

import fl.c_2

/**
 * Every field is declared non-nullable, unlike the optional SMS permission fields.
 */
data class ReviewPromptResponse(
    @field:c_2("id")
    val id: Long,
    @field:c_2("prompt_text")
    val promptText: String,
    @field:c_2("star_rating")
    val starRating: Int,
    @field:c_2("active")
    val active: Boolean,
    @field:c_2("emoji")
    val emoji: String,
)
