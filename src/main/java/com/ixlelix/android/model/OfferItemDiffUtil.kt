/*
 * Tells RecyclerView's DiffUtil how to compare ProductListItem entries: identity by id, contents
 * by equals.
 */
package com.ixlelix.android.model

import androidx.recyclerview.widget.DiffUtil

object OfferItemDiffUtil : DiffUtil.ItemCallback<ProductListItem>() {
    override fun areItemsTheSame(oldItem: ProductListItem, newItem: ProductListItem): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: ProductListItem, newItem: ProductListItem): Boolean {
        // Items with the same id whose equals differs are rebound.
        return oldItem == newItem
    }
}
