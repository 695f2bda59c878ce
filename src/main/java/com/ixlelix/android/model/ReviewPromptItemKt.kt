package com.ixlelix.android.model

import domain.ReviewPrompt

/**
 * Items start unselected unless a caller passes isSelected; promptId becomes the item id.
 */
fun ReviewPrompt.toItem(isSelected: Boolean = false): ReviewPromptItem {
    return ReviewPromptItem(
        id = promptId,
        promptText = promptText,
        emoji = emoji,
        isSelected = isSelected
    )
}
