/*
 * Turns a ChatMessage into a ChatMessageItem, replacing a null id, body or timestamp with an empty
 * string and a null failed flag with false.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.internal.domain.models.ChatMessage

internal class ChatMessageMapper {
    fun toChatItem(
        chatMessage: ChatMessage,
        onPressed: ((message: ChatMessage) -> Unit)
    ): ChatMessageItem {
        // isOwn and isHighlighted keep their false defaults; level becomes the body's hash code,
        // or 0 when the body is null.
        return ChatMessageItem(
            messageId = chatMessage.id ?: "",
            text = chatMessage.body ?: "",
            time = chatMessage.timestamp ?: "",
            isFailed = chatMessage.failed ?: false,
            level = chatMessage.body?.hashCode() ?: 0,
            onPressed = onPressed
        )
    }
}
