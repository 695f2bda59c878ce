/*
 * Binds a console log row: shows the component's message and forwards taps on the whole row to its
 * onPressed callback.
 */
package com.syvinor.shake.internal

import android.view.View
import android.widget.TextView
import com.syvinor.shake.R

internal class ConsoleLogViewHolder(itemView: View) : BaseComponentViewHolder(itemView) {

    private val contentView: TextView =
        itemView.findViewById(R.id.shake_sdk_console_log_content)

    /**
     * Must be assigned before bind runs, or the lateinit access throws.
     */
    lateinit var component: ButtonComponent2

    override fun bind() {
        itemView.setOnSafeClickListener { component.onPressed.invoke() }
        contentView.text = component.message
    }
}
