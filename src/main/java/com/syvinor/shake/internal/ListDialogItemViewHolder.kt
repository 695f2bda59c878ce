package com.syvinor.shake.internal

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syvinor.shake.R

class ListDialogItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun bind(listDialogItem: ListDialogItem, listener: ((ListDialogItem) -> Unit)?) {
        // The click listener is reattached on every bind, so a recycled holder always reports the
        // item it currently shows.
        itemView.setOnSafeClickListener {
            listener?.invoke(listDialogItem)
        }
        val icon = itemView.findViewById<ImageView>(R.id.shake_sdk_list_dialog_icon)
        val text = itemView.findViewById<TextView>(R.id.shake_sdk_list_dialog_text)

        // A null icon clears whatever drawable the recycled view last showed, because the image
        // is always set.
        icon.setImageDrawable(listDialogItem.icon)
        text.text = listDialogItem.text
    }
}
