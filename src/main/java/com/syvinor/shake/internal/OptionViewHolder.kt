/*
 * Shows one pressable option whose label is the string resource at component.index. It sits over
 * an outlined, rounded background drawn with the theme's outline colour and border radius.
 */
package com.syvinor.shake.internal

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import com.syvinor.shake.R

internal class OptionViewHolder(itemView: View) : ComponentViewHolder(itemView) {

    private val background = itemView.findViewById<View>(R.id.shake_sdk_option_bg)
    private val text = itemView.findViewById<TextView>(R.id.shake_sdk_option_text)

    /**
     * Must be assigned before bind runs or the view is clicked, because both read it.
     */
    lateinit var component: PressableItem

    init {
        itemView.clipToOutline = true
        itemView.setOnSafeClickListener { component.onPressed.invoke() }
        background?.background = createBackgroundDrawable()
    }

    override fun bind() {
        text?.text = itemView.context.getText(component.index)
    }

    private fun createBackgroundDrawable(): Drawable {
        // Converts 2dp to pixels and truncates. For example, 5.25 becomes 5 on a screen with
        // density 2.625.
        val strokeWidth = ViewHelper.dpToPx(itemView.context, 2f).toInt()
        val cornerRadius = themeLoader?.borderRadius ?: 0f

        return GradientDrawable().apply {
            setStroke(strokeWidth, themeLoader?.outlineColor ?: 0)
            this.cornerRadius = cornerRadius
        }
    }
}
