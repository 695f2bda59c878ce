/*
 * Shows one custom log entry as its message and its log level text, and runs the entry's onPressed
 * callback when the row is clicked.
 */
package com.syvinor.shake.internal

import android.view.View
import android.widget.TextView
import com.syvinor.shake.R

internal class CustomLogViewHolder(itemView: View) : ComponentViewHolder(itemView) {
    /**
     * Must be assigned before bind is called, since bind reads it.
     */
    lateinit var component: CustomLogItem

    private val contentView: TextView = itemView.findViewById(R.id.shake_sdk_custom_log_content)
    private val warningView: TextView = itemView.findViewById(R.id.shake_sdk_custom_log_warning)

    override fun bind() {
        itemView.setOnSafeClickListener { component.onPressed.invoke() }
        contentView.text = component.message
        warningView.text = component.logLevel.toString()
    }
}
