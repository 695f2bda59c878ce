/*
 * Shows a picker row as a title plus the currently selected item's text, on a rounded background
 * tinted from the theme loader; clicking the row calls the component's onSelected callback.
 */
package com.syvinor.shake.internal

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import com.syvinor.shake.R

internal class PickerViewHolder(itemView: View) : BaseComponentViewHolder(itemView) {

    private var root: View? = null
    private var title: TextView? = null
    private var value: TextView? = null

    /**
     * Must be assigned before bind() runs, since bind reads it and an unset lateinit property
     * throws.
     */
    lateinit var component: PickerComponent

    init {
        root = itemView.findViewById(R.id.shake_sdk_picker_root)
        title = itemView.findViewById(R.id.shake_sdk_picker_title)
        value = itemView.findViewById(R.id.shake_sdk_picker_value)
        itemView.clipToOutline = true
        root?.elevation = themeLoader?.elevation ?: 0f
        root?.background = createBackground()
    }

    override fun bind() {
        itemView.setOnSafeClickListener {
            component.onSelected?.invoke()
        }
        // Falls back from subtitle to the string resource in iconRes, then to empty text.
        title?.text = component.subtitle ?: component.iconRes?.let { itemView.context.getString(it) } ?: ""
        // An out-of-range selectedIndex, e.g. -1, gives null from getOrNull and so an empty value
        // instead of an exception.
        value?.text = component.items.getOrNull(component.selectedIndex)?.let {
            it.textValue ?: it.text?.let { itemView.context.getString(it) }
        } ?: ""
    }

    private fun createBackground(): Drawable {
        val background = GradientDrawable()
        background.setColor(themeLoader?.secondaryBackgroundColor ?: 0)
        background.cornerRadius = themeLoader?.borderRadius ?: 0f
        return background
    }
}
