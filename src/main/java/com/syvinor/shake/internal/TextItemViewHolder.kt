/*
 * Displays a TextComponent in one TextView; bind shows its text, else the resource text from
 * iconRes, else empty, and needs component set first.
 */
package com.syvinor.shake.internal

import android.view.View
import android.widget.TextView
import com.syvinor.shake.R

internal class TextItemViewHolder(itemView: View) :
    BaseComponentViewHolder(itemView) {
    private val textView = itemView.findViewById<TextView>(R.id.shake_sdk_text_view)

    lateinit var component: TextComponent

    override fun bind() {
        textView.text = component.text
            ?: component.iconRes?.let { itemView.context.getText(it) }
            ?: ""
    }
}
