/*
 * RecyclerView diff callback for add-on items that matches entries by id and compares their
 * contents with equals.
 */
package com.ixlelix.android.model

import androidx.recyclerview.widget.DiffUtil

object AddOnItemDiffUtil : DiffUtil.ItemCallback<AddOnItem>() {

    override fun areItemsTheSame(
        oldItem: AddOnItem,
        newItem: AddOnItem,
    ) = oldItem.id == newItem.id

    /**
     * DiffUtil asks this only for pairs that areItemsTheSame matched, to decide whether that row
     * must be rebound.
     */
    override fun areContentsTheSame(
        oldItem: AddOnItem,
        newItem: AddOnItem,
    ) = oldItem == newItem
}
