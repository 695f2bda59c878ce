package com.ixlelix.android.widget

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatTextView

/**
 * A details row showing a subtitle and an optional end icon (the spot details' oversize,
 * auto-extension and restrictions rows).
 */
class SubtitleCell @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    var subtitle: CharSequence?
        get() = text
        set(value) {
            text = value
        }

    /** A drawable resource shown at the end, or 0 for none. */
    @DrawableRes
    var endIcon: Int = 0
        set(value) {
            field = value
            setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, value, 0)
        }
}
