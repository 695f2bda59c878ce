/*
 * Display state for one review prompt, including whether the user selected it.
 */
package com.ixlelix.android.model

data class ReviewPromptItem(
    val id: Long,
    val promptText: String,
    val emoji: String,
    val isSelected: Boolean
)
