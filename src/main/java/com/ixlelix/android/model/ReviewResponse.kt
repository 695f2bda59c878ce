/*
 * Gson maps a review from JSON: its star rating, comment text and attached prompt objects.
 */
package com.ixlelix.android.model

import com.google.gson.annotations.SerializedName

data class ReviewResponse(
    @SerializedName("id") val id: Long,
    @SerializedName("star_rating") val starRating: Int,
    @SerializedName("comments") val comments: String,
    @SerializedName("prompts") val prompts: List<ReviewPromptResponse>
)
