package com.ixlelix.android.network.responses

import fl.c_2

/**
 * prompts reuses ReviewPromptResponse, so each item carries its own starRating too.
 */
data class ReviewResponse(
    @field:c_2("id")
    val id: Long,
    @field:c_2("star_rating")
    val starRating: Int,
    @field:c_2("comments")
    val comments: String,
    @field:c_2("prompts")
    val prompts: List<ReviewPromptResponse>,
)
