/*
 * Binds a NotificationItem to a row, showing its title and calling its onPressed when the row is
 * clicked.
 */
package com.syvinor.shake.internal

import android.view.View
import android.widget.TextView
import com.syvinor.shake.R

internal class NotificationViewHolder(
    itemView: View,
) : BaseComponentViewHolder(itemView) {

    private val contentView: TextView = itemView.findViewById(R.id.shake_sdk_notification_content)

    /**
     * Must be assigned before bind() is called, because reading an unassigned lateinit property
     * throws.
     */
    lateinit var component: NotificationItem

    override fun bind() {
        itemView.setOnSafeClickListener {
            component.onPressed()
        }

        contentView.text = component.title
    }
}
