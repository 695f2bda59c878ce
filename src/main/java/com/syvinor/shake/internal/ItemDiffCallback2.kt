/*
 * Tells RecyclerView's DiffUtil how to compare TaggedValue items. Identity is decided by the level
 * field alone. Content is compared per concrete type, on the field that type's view depends on.
 * Two of the types also hand a change payload to the adapter, so a row that is already bound can
 * be updated in part.
 */
package com.syvinor.shake.internal

import androidx.recyclerview.widget.DiffUtil

internal class ItemDiffCallback2 : DiffUtil.ItemCallback<TaggedValue>() {

    override fun areItemsTheSame(oldItem: TaggedValue, newItem: TaggedValue): Boolean {
        // Two different items that share a level are treated as one item that changed, so level
        // has to be unique within a list.
        return oldItem.level == newItem.level
    }

    override fun areContentsTheSame(oldItem: TaggedValue, newItem: TaggedValue): Boolean {
        return when {
            oldItem is AttachmentCollectionView && newItem is AttachmentCollectionView -> {
                oldItem.attachments == newItem.attachments
            }
            oldItem is MessageListAdapter && newItem is MessageListAdapter -> {
                oldItem.items == newItem.items
            }
            oldItem is AttachmentListView && newItem is AttachmentListView -> {
                oldItem.attachments == newItem.attachments
            }
            oldItem is AttachmentPlaceholderItem && newItem is AttachmentPlaceholderItem -> {
                oldItem.numPadding == newItem.numPadding
            }
            oldItem is BannerView && newItem is BannerView -> {
                oldItem.style == newItem.style
            }
            oldItem is LimitedItem && newItem is LimitedItem -> {
                oldItem.isEnabled == newItem.isEnabled
            }
            oldItem is ChatMessageItem && newItem is ChatMessageItem -> {
                oldItem.isOwn == newItem.isOwn &&
                oldItem.isFailed == newItem.isFailed
            }
            oldItem is MessageItem && newItem is MessageItem -> {
                oldItem.isSelected == newItem.isSelected
            }
            else -> {
                true
            }
        }
    }

    override fun getChangePayload(oldItem: TaggedValue, newItem: TaggedValue): Any? {
        return when {
            oldItem is MessageListAdapter && newItem is MessageListAdapter -> {
                newItem.items // messages are passed as payload
            }
            oldItem is ChatMessageItem && newItem is ChatMessageItem -> {
                newItem
            }
            else -> {
                // mimic base class
                super.getChangePayload(oldItem, newItem)
            }
        }
    }
}
