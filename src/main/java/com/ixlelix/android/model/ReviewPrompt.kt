/*
 * ObjectBox entity for one review prompt's text and emoji, stored locally.
 */
package com.ixlelix.android.model

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

@Entity
data class ReviewPrompt(
    @Id var id: Long = 0,
    val promptId: Long,
    val promptText: String,
    val emoji: String
)
