/*
 * Image attachment entry whose equality and hash depend only on the attachment, so two items with
 * different ids or span sizes still compare equal.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.internal.domain.models.Attachment

internal class FilesImageItem(
    id: String,
    val attachment: Attachment,
    spanSize: Int = 1
) : AttachmentItem(
    id, spanSize
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as FilesImageItem
        if (attachment != other.attachment) return false
        return true
    }

    override fun hashCode(): Int {
        return attachment.hashCode()
    }
}
