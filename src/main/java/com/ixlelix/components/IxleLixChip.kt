package com.ixlelix.components

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.chip.Chip

/**
 * The IxleLix filter chip: a tap toggles its selected state when it is selectable.
 */
class IxleLixChip
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = com.google.android.material.R.attr.chipStyle
) : Chip(context, attrs, defStyleAttr) {

    var isSelectable: Boolean = true

    fun setLabel(label: CharSequence) {
        text = label
    }

    fun setOnChipSelectedListener(listener: (IxleLixChip, Boolean) -> Unit) {
        setOnClickListener {
            if (isSelectable) {
                isSelected = !isSelected
                listener(this, isSelected)
            }
        }
    }
}
