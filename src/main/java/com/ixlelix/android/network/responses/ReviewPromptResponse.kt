/*
 * Gson model for a single review prompt; JSON keys come from the SerializedName annotations, not
 * the Kotlin property names.
 */
package com.ixlelix.android.network.responses

import com.google.gson.annotations.SerializedName

data class ReviewPromptResponse(
    @field:SerializedName("id")
    val id: Long,
    @field:SerializedName("prompt_text")
    val promptText: String,
    @field:SerializedName("star_rating")
    val starRating: Int,
    @field:SerializedName("active")
    val active: Boolean,
    @field:SerializedName("emoji")
    val emoji: String,
)
