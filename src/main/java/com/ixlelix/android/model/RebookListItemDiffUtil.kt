/*
 * Tells RecyclerView how to compare rebook rows. Contents are compared with equals, which for
 * these data classes covers every constructor field.
 */
package com.ixlelix.android.model

import androidx.recyclerview.widget.DiffUtil

object RebookListItemDiffUtil : DiffUtil.ItemCallback<RebookListItem>() {
    override fun areContentsTheSame(oldItem: RebookListItem, newItem: RebookListItem): Boolean {
        return oldItem == newItem
    }

    override fun areItemsTheSame(oldItem: RebookListItem, newItem: RebookListItem): Boolean {
        // Both fields must match, so a view-all row and a spot row with the same id are treated as
        // different items.
        return oldItem.id == newItem.id && oldItem.isViewAll == newItem.isViewAll
    }
}
