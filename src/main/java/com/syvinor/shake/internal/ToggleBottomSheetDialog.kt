/*
 * Builds a bottom sheet that shows a title from a string resource above a vertical RecyclerView of
 * items, backed by a ToggleListAdapter whose listener receives an item and a Boolean.
 */
package com.syvinor.shake.internal

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syvinor.shake.R

internal class ToggleBottomSheetDialog(
    private val titleResId: Int,
    private val items: List<ListDialogItem>
) : BottomSheetController() {

    /**
     * Read only when the content view is created, so it must be set before then; assigning it
     * afterwards does not reach the adapter.
     */
    var listener: ((ListDialogItem, Boolean) -> Unit)? = null

    override fun createContentView(inflater: LayoutInflater): View {
        val view = inflater.inflate(R.layout.shake_sdk_bottom_sheet_dialog_toggle, null)

        val title = view.findViewById<TextView>(R.id.shake_sdk_dialog_title)
        title.setText(titleResId)

        val adapter = ToggleListAdapter()
        adapter.setListener(listener)
        adapter.setItems(items)

        val contentListView = view.findViewById<RecyclerView>(R.id.shake_sdk_dialog_items)
        contentListView.layoutManager = LinearLayoutManager(view.context)
        contentListView.adapter = adapter

        return view
    }
}
