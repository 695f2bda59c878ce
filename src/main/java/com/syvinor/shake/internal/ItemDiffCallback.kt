/*
 * Tells DiffUtil how to match and compare attachment list entries. Items match by id, and three
 * concrete item types compare one field each. When a field changes, the new value is sent as the
 * change payload so a binder can update only that part.
 */
package com.syvinor.shake.internal

import androidx.recyclerview.widget.DiffUtil

internal class ItemDiffCallback : DiffUtil.ItemCallback<AttachmentItem>() {
    override fun areItemsTheSame(oldItem: AttachmentItem, newItem: AttachmentItem): Boolean {
        // Matching by id alone lets an entry change type and still be treated as the same row.
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: AttachmentItem, newItem: AttachmentItem): Boolean {
        // Mixed types or types not listed always count as unchanged, so they are never rebound.
        return when {
            oldItem is FilesImageItem && newItem is FilesImageItem -> oldItem.attachment == newItem.attachment
            oldItem is ListSectionItem && newItem is ListSectionItem -> oldItem.content == newItem.content
            oldItem is AttachmentItem2 && newItem is AttachmentItem2 -> oldItem.attachment == newItem.attachment
            else -> true
        }
    }

    override fun getChangePayload(oldItem: AttachmentItem, newItem: AttachmentItem): Any? {
        // The payload is the new field value, and other cases fall back to the default, which
        // returns null.
        return when {
            oldItem is FilesImageItem && newItem is FilesImageItem -> {
                return newItem.attachment
            }
            oldItem is ListSectionItem && newItem is ListSectionItem -> {
                return newItem.content
            }
            oldItem is AttachmentItem2 && newItem is AttachmentItem2 -> {
                return newItem.attachment
            }
            else -> super.getChangePayload(oldItem, newItem)
        }
    }
}
