/*
 * Lets a RecyclerView differ match LearnMoreItem rows by title and treat them as unchanged only
 * when the whole items are equal.
 */
package com.ixlelix.android.model

import androidx.recyclerview.widget.DiffUtil

object LearnMoreItemDiffUtil : DiffUtil.ItemCallback<LearnMoreItem>() {
    override fun areItemsTheSame(oldItem: LearnMoreItem, newItem: LearnMoreItem): Boolean {
        return oldItem.title == newItem.title
    }

    override fun areContentsTheSame(oldItem: LearnMoreItem, newItem: LearnMoreItem): Boolean {
        // Data-class equality reaches the Text variants, so an item rebuilt with a fresh clickable
        // description always counts as changed.
        return oldItem == newItem
    }
}
