/*
 * Heading text view that applies the primary text color and bold typeface from the theme loader
 * after construction. Unlike the BaseTextView subclasses beside it, it leaves the link color
 * unchanged. With no loader, the XML styling stays.
 */
package com.syvinor.shake.internal.ui.base.view

import android.content.Context
import android.util.AttributeSet
import com.syvinor.shake.internal.ServiceLocator
import textview.BaseTextView

class ShakeHeadingView : BaseTextView {
    constructor(context: Context) : super(context) {
        applyTheme()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        applyTheme()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        applyTheme()
    }

    private fun applyTheme() {
        val shakeThemeLoader = ServiceLocator.getThemeLoader()
        if (shakeThemeLoader != null) {
            setTextColor(shakeThemeLoader.getTextColor())
            typeface = shakeThemeLoader.getFontFamilyBold()
        }
    }
}
