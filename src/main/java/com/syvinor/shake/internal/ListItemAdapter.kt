/*
 * Plain adapter for the bottom sheet rows: submitList replaces the whole list and redraws every
 * row, and each holder gets the click callback as it stands at bind time.
 */
package com.syvinor.shake.internal

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syvinor.shake.R

internal class ListItemAdapter : RecyclerView.Adapter<ListDialogItemViewHolder>() {

    var onItemClick: ((ListItem) -> Unit)? = null
    private var items: List<ListItem> = mutableListOf()

    fun submitList(value: List<ListItem>) {
        items = value
        // No diffing is done, so every visible row is rebound on each submit.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListDialogItemViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.shake_sdk_bottom_sheet_dialog_list_item, parent, false)

        return ListDialogItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: ListDialogItemViewHolder, position: Int) {
        holder.bind(
            item = items[position],
            onItemClick = onItemClick,
        )
    }

    override fun getItemCount() = items.size
}
