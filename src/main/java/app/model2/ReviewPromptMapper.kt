/*
 * Copies the id, text and emoji of a ReviewPromptEntity into a ReviewPromptModel unchanged.
 */
package app.model2

import com.ixlelix.android.model.ReviewPromptEntity

object ReviewPromptMapper {
    fun toModel(entity: ReviewPromptEntity): ReviewPromptModel {
        return ReviewPromptModel(
            promptId = entity.promptId,
            promptText = entity.promptText,
            emoji = entity.emoji,
        )
    }
}
