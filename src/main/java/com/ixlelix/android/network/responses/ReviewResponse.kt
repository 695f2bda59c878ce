/*
 * Gson model for a review, holding its star rating, comment text and the list of
 * ReviewPromptResponse entries attached to it.
 */
package com.ixlelix.android.network.responses

import com.google.gson.annotations.SerializedName

data class ReviewResponse(
    @field:SerializedName("id")
    val id: Long,
    @field:SerializedName("star_rating")
    val starRating: Int,
    @field:SerializedName("comments")
    val comments: String,
    @field:SerializedName("prompts")
    val prompts: List<ReviewPromptResponse>,
)
