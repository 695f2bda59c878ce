/*
 * Describes one review prompt: id, text, star rating, active flag and emoji, all non-null.
 */
package com.ixlelix.model.dto

data class ReviewPromptDTO(val id: Long,
                           val promptText: String,
                           val starRating: Int,
                           val isActive: Boolean,
                           val emoji: String)
