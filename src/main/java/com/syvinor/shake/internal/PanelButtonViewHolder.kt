/*
 * Binds one PanelItem to a panel button row, filling the icon, the prefixed title and an optional
 * subtitle. A click on the row forwards to the item's onPressed callback.
 */
package com.syvinor.shake.internal

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.syvinor.shake.R

internal class PanelButtonViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val icon: ImageView = itemView.findViewById(R.id.shake_sdk_panel_button_image)
    private val title: TextView = itemView.findViewById(R.id.shake_sdk_panel_button_title)
    private val subtitle: TextView = itemView.findViewById(R.id.shake_sdk_panel_button_subtitle)

    internal fun bind(item: PanelItem) {
        itemView.setOnSafeClickListener { item.onPressed?.invoke() }

        item.iconRes?.let { icon.setImageResource(it) }
        // Runs after the resource icon, so a drawable wins when both are set.
        item.icon?.let { icon.setImageDrawable(it) }

        // Prefers the literal title, then the string resource, then an empty string.
        val titleText = item.title
            ?: item.titleRes?.let { itemView.context.getText(it) }
            ?: ""
        title.text = "${item.prefix} $titleText"

        subtitle.isVisible = item.subtitle != null || item.subtitleRes != null
        // Text is assigned even while hidden, so a recycled row never keeps a previous item's
        // subtitle.
        subtitle.text = item.subtitle ?: item.subtitleRes?.let { itemView.context.getText(it) } ?: ""
    }
}
