/*
 * Stored review prompt row. With id 0, the box assigns a new id on insert.
 */
package com.ixlelix.android.model

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

@Entity
data class ReviewPromptEntity(
    @Id
    var id: Long = 0,
    val promptId: Long,
    val promptText: String,
    val emoji: String
)
