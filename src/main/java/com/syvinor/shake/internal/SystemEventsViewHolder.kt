/*
 * Binds a SystemEventItem to a row: its title fills the text view and clicks call its onPressed.
 * component must be set before bind, or the lateinit access throws.
 */
package com.syvinor.shake.internal

import android.view.View
import android.widget.TextView
import com.syvinor.shake.R

internal class SystemEventsViewHolder(itemView: View) : BaseComponentViewHolder(itemView) {

    private val contentView: TextView = itemView.findViewById(R.id.shake_sdk_system_event_content)

    lateinit var component: SystemEventItem

    override fun bind() {
        itemView.setOnSafeClickListener {
            component.onPressed.invoke()
        }
        contentView.text = component.title
    }
}
