package com.ixlelix.android.widget

import app.core.AppTypefaces
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton

internal class CustomFontButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = android.R.attr.buttonStyle
) :
    AppCompatButton(context, attrs, defStyleAttr) {

    init {
        // Reads the plain "font" attribute with no namespace; null when attrs or the attribute is
        // absent.
        val font = attrs?.getAttributeValue(null, "font")
        // Skipped in the layout editor, where loading the typeface through AppTypefaces is avoided.
        if (!isInEditMode) {
            typeface = AppTypefaces.getTypeface(context, font)
        }
    }
}
