/*
 * Shows a message action row: the component's text and a drawable taken from its code, with clicks
 * forwarded to its onPressed.
 */
package com.syvinor.shake.internal

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.syvinor.shake.R

class UserActionViewHolder(itemView: View) : BaseComponentViewHolder(itemView) {

    lateinit var component: MessageActionItem

    private val contentText: TextView =
        itemView.findViewById(R.id.shake_sdk_user_actions_content)

    private val iconImage: ImageView =
        itemView.findViewById(R.id.shake_sdk_user_actions_icon)

    /**
     * component must be assigned before bind, otherwise the lateinit access throws.
     */
    override fun bind() {
        itemView.setOnSafeClickListener { component.onPressed() }
        contentText.text = component.message
        iconImage.setImageResource(component.code)
    }
}
