/*
 * Bottom sheet that lists items under a title; tapping an item dismisses the sheet and then
 * reports that item through onItemSelected.
 */
package com.syvinor.shake.internal

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syvinor.shake.R

internal class ListBottomSheetDialog(
    private val titleRes: Int?,
    private val title: String?,
    private val items: List<ListItem>,
) : BottomSheetController() {

    var onItemSelected: ((ListItem) -> Unit)? = null

    override fun createContentView(inflater: LayoutInflater): View {
        val view = inflater.inflate(R.layout.shake_sdk_bottom_sheet_dialog_list, null)
        val titleView = view.findViewById<TextView>(R.id.shake_sdk_dialog_title)
        // titleRes wins over title; with neither, the title is empty.
        val resolvedTitle = titleRes?.let { view.context.getString(it) } ?: title.orEmpty()
        titleView.text = resolvedTitle

        val adapter =
            ListItemAdapter().apply {
                // Dismissal comes before the callback, and onItemSelected is read at tap time, so
                // it can be set after the view is built.
                onItemClick = {
                    dismissAndClear()
                    onItemSelected?.invoke(it)
                }
                submitList(items)
            }
        // This local shadows the items property; submitList above still received the constructor
        // list.
        val items = view.findViewById<RecyclerView>(R.id.shake_sdk_dialog_items)
        items.layoutManager = LinearLayoutManager(view.context)
        items.adapter = adapter

        return view
    }
}
