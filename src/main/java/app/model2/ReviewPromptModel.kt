/*
 * Holds one review prompt: its id, text and emoji.
 */
package app.model2

data class ReviewPromptModel(
    val promptId: Long,
    val promptText: String,
    val emoji: String,
)
