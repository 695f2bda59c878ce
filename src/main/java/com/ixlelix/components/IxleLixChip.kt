package com.ixlelix.components

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import com.google.android.material.chip.Chip

/**
 * The IxleLix filter chip: a tap toggles its selected state when it is selectable, and tells the listener.
 */
class IxleLixChip
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = com.google.android.material.R.attr.chipStyle
) : Chip(context, attrs, defStyleAttr) {

    var isSelectable: Boolean = true

    var icon: Drawable?
        get() = chipIcon
        set(value) { chipIcon = value }

    var label: CharSequence
        get() = text
        @JvmName("assignLabel") set(value) { text = value }

    /** The dropdown arrow (the chip's close icon) of a chip that opens a chooser. */
    fun setDropdownVisible(visible: Boolean) {
        isCloseIconVisible = visible
    }

    fun setLabel(label: CharSequence) {
        text = label
    }

    fun setOnChipSelectedListener(listener: (IxleLixChip, Boolean) -> Unit) {
        setOnClickListener {
            if (isSelectable) isSelected = !isSelected
            listener(this, isSelected)
        }
    }
}
