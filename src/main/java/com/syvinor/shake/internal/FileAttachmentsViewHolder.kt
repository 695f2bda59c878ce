/*
 * Shows a component's file items in a horizontal list inside one row of the component list. The
 * component must be assigned before bind or updateFiles runs, since both read it and it is
 * lateinit. bind copies the component's callbacks onto the FilesAdapter, and then submits the
 * component's items through updateFiles.
 */
package com.syvinor.shake.internal

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.syvinor.shake.R
import com.syvinor.shake.internal.helpers.SpeedyLinearLayoutManager

internal class FileAttachmentsViewHolder(itemView: View) : BaseComponentViewHolder(itemView) {
    lateinit var component: MessageListAdapter

    private val recyclerView = itemView.findViewById<RecyclerView>(R.id.shake_sdk_recycler_files)
    private val layoutManager =
        SpeedyLinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
    private val adapter = FilesAdapter()

    init {
        recyclerView.layoutManager = layoutManager
        // Keeps the inner list out of the parent's nested scrolling.
        recyclerView.setNestedScrollingEnabled(false)
        recyclerView.adapter = adapter
    }

    override fun bind() {
        adapter.onImageClick = component.itemCallback
        adapter.onButtonClick = component.onItemClick
        adapter.retryAction = component.onItemRetry
        adapter.onVideoClick = component.onItemLongClick
        adapter.onOtherClick = component.onItemDismiss

        updateFiles(component.items)
    }

    fun updateFiles(fileItems: List<Any>) {
        // Stores the list back on the component, so a later bind submits the same items.
        component.items = fileItems

        // Compared before submitList so that the old count is used; going from 2 to 3 items sets
        // it true, and a shrink or an equal size does not.
        val newItemsAdded = adapter.itemCount < fileItems.size
        adapter.submitList(fileItems)

        // Scroll to the last added item
        if (newItemsAdded) {
            recyclerView.G1(adapter.itemCount)
        }
    }

}
