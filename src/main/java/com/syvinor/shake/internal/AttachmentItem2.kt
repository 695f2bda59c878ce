/*
 * A list item that wraps an Attachment and has a default type of 3. Equality and hashing use only
 * the attachment, so two items with different ids or types still compare equal.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.internal.domain.models.Attachment

internal class AttachmentItem2(
    id: String,
    val attachment: Attachment,
    type: Int = 3,
) : AttachmentItem(id, type) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as AttachmentItem2

        if (attachment != other.attachment) return false

        return true
    }

    override fun hashCode(): Int {
        return attachment.hashCode()
    }
}
