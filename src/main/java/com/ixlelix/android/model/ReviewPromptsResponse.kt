/*
 * Gson reads a JSON object whose keys run from "1" to "5" into five prompt lists, one for each
 * star rating.
 */
package com.ixlelix.android.model

import com.google.gson.annotations.SerializedName

data class ReviewPromptsResponse(
    @SerializedName("1") val oneStar: List<ReviewPromptResponse>,
    @SerializedName("2") val twoStar: List<ReviewPromptResponse>,
    @SerializedName("3") val threeStar: List<ReviewPromptResponse>,
    @SerializedName("4") val fourStar: List<ReviewPromptResponse>,
    @SerializedName("5") val fiveStar: List<ReviewPromptResponse>
)
