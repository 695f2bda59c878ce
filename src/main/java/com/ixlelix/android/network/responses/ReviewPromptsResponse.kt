package com.ixlelix.android.network.responses

import fl.c_2

/**
 * Prompts are grouped per star rating; the annotation keys are the strings "1" to "5".
 */
data class ReviewPromptsResponse(
    @field:c_2("1")
    val oneStar: List<ReviewPromptResponse>,
    @field:c_2("2")
    val twoStar: List<ReviewPromptResponse>,
    @field:c_2("3")
    val threeStar: List<ReviewPromptResponse>,
    @field:c_2("4")
    val fourStar: List<ReviewPromptResponse>,
    @field:c_2("5")
    val fiveStar: List<ReviewPromptResponse>,
)
