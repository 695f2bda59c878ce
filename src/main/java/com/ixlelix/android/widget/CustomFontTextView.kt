/*
 * A text view that, outside the layout editor, sets the typeface named by the un-namespaced font
 * attribute through AppTypefaces; without that attribute it keeps its default typeface.
 */
package com.ixlelix.android.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import app.core.AppTypefaces

class CustomFontTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        if (!isInEditMode && attrs != null) {
            attrs.getAttributeValue(null, "font")?.let {
                typeface = AppTypefaces.getTypeface(context, it)
            }
        }
    }
}
