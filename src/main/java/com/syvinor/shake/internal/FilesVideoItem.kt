/*
 * A video attachment list item whose equality and hash depend only on the attachment. Items with
 * equal attachments compare equal whatever their id or index.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.internal.domain.models.Attachment

class FilesVideoItem(
    id: String,
    val attachment: Attachment,
    index: Int = 2
) : AttachmentItem(id, index) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as FilesVideoItem

        if (attachment != other.attachment) return false

        return true
    }

    override fun hashCode(): Int {
        return attachment.hashCode()
    }
}
