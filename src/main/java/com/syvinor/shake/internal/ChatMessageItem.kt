/*
 * Holds one chat message row: its id, text, time, own, failed and highlight flags and a press
 * callback, with level and tag passed to TaggedValue.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.internal.domain.models.ChatMessage

internal class ChatMessageItem(
    val messageId: String = "",
    val text: String = "",
    val time: String = "",
    var isOwn: Boolean = false,
    val isFailed: Boolean = false,
    val reference: Int? = null,
    var isHighlighted: Boolean = false,
    val onPressed: ((ChatMessage) -> Unit)? = null,
    level: Int = -1,
    tag: String = ""
) : TaggedValue(level, 12, tag)
