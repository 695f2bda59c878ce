/*
 * Binds a ButtonItem to a row. component must be assigned before bind, which shows its title and
 * wires taps on the whole row to its onPressed action.
 */
package com.syvinor.shake.internal

import android.view.View
import android.widget.TextView
import com.syvinor.shake.R

internal class UserItemViewHolder(itemView: View) : ComponentViewHolder(itemView) {

    lateinit var component: ButtonItem

    private val contentView: TextView = itemView.findViewById(R.id.shake_sdk_user_view_content)

    override fun bind() {
        itemView.setOnSafeClickListener {
            component.onPressed.invoke()
        }

        contentView.text = component.title
    }
}
