/*
 * Gson maps one review prompt from JSON, binding snake_case keys such as prompt_text to camelCase
 * properties.
 */
package com.ixlelix.android.model

import com.google.gson.annotations.SerializedName

data class ReviewPromptResponse(
    @SerializedName("id") val id: Long,
    @SerializedName("prompt_text") val promptText: String,
    @SerializedName("star_rating") val starRating: Int,
    @SerializedName("active") val active: Boolean,
    @SerializedName("emoji") val emoji: String
)
