/*
 * Copies a review prompt model into its display item. The item starts unselected unless the caller
 * passes true.
 */
package com.ixlelix.android.model

import app.model2.ReviewPromptModel

fun ReviewPromptModel.toItem(isSelected: Boolean = false): ReviewPromptItem {
    return ReviewPromptItem(
        id = promptId,
        promptText = promptText,
        emoji = emoji,
        isSelected = isSelected
    )
}
