/*
 * Shows a HeadingComponent's title; component must be assigned before bind, and a non-null
 * titleRes is resolved to its string in place of text.
 */
package com.syvinor.shake.internal

import android.view.View
import android.widget.TextView
import com.syvinor.shake.R

internal class HeadingViewHolder(itemView: View) : ComponentViewHolder(itemView) {
    lateinit var component: HeadingComponent

    private val headingView = itemView.findViewById<TextView>(R.id.shake_sdk_text_heading)

    override fun bind() {
        headingView.text =
            component.titleRes?.let { itemView.context.getString(it) }
                ?: component.text
    }
}
