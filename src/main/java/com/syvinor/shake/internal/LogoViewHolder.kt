/*
 * Renders a button component as a logo row: bind forwards item clicks to onPressed and fills the
 * icon and label from the component's resource ids.
 */
package com.syvinor.shake.internal

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.syvinor.shake.R

class LogoViewHolder(itemView: View) :
    ComponentViewHolder(itemView) {

    /**
     * Must be assigned before bind, or reading it throws.
     */
    lateinit var component: ButtonComponent

    override fun bind() {
        itemView.setOnSafeClickListener {
            component.onPressed()
        }

        val logoImageView: ImageView = itemView.findViewById(R.id.shake_sdk_image_logo)
        val logoTextView: TextView = itemView.findViewById(R.id.shake_sdk_text_logo)

        logoImageView.setImageResource(component.iconRes)
        logoTextView.setText(itemView.context.getText(component.labelRes))
    }
}
