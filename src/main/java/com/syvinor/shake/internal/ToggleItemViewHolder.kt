/*
 * Binds one row of a toggle list dialog: it shows the item's title resource and selected state,
 * and reports switch changes through the given callback together with the bound item.
 */
package com.syvinor.shake.internal

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.syvinor.shake.R

/**
 * ViewHolder used to bind toggle list dialog items.
 */
internal class ToggleItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val titleView: TextView = itemView.findViewById(R.id.shake_sdk_activity_dialog_text)
    private val toggleSwitch: SwitchCompat = itemView.findViewById(R.id.shake_sdk_activity_dialog_switch)

    fun bind(toggleListDialogItem: ToggleListDialogItem, onToggle: ((ToggleListDialogItem, Boolean) -> Unit)?) {
        // The listener is replaced on each bind, so a recycled holder reports changes for the item
        // it currently shows.
        toggleSwitch.setOnCheckedChangeListener { _, isChecked ->
            onToggle?.invoke(toggleListDialogItem, isChecked)
        }

        titleView.text = itemView.context.getText(toggleListDialogItem.titleRes)
        toggleSwitch.isChecked = toggleListDialogItem.selected
    }
}
