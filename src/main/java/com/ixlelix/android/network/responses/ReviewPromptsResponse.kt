/*
 * Gson model that groups review prompts into five lists, one per JSON key.
 */
package com.ixlelix.android.network.responses

import com.google.gson.annotations.SerializedName

/**
 * Gson fills these lists from the JSON object keys "1" through "5", so each list holds whatever
 * prompts arrive under that key.
 */
data class ReviewPromptsResponse(
    @field:SerializedName("1")
    val oneStar: List<ReviewPromptResponse>,
    @field:SerializedName("2")
    val twoStar: List<ReviewPromptResponse>,
    @field:SerializedName("3")
    val threeStar: List<ReviewPromptResponse>,
    @field:SerializedName("4")
    val fourStar: List<ReviewPromptResponse>,
    @field:SerializedName("5")
    val fiveStar: List<ReviewPromptResponse>,
)
