/*
 * Text view whose text and links take the theme's secondary text color and whose typeface is the
 * medium one, all set once at construction after XML attributes. A null loader from ServiceLocator
 * leaves the XML styling in place.
 */
package com.syvinor.shake.internal.ui.base.view

import android.content.Context
import android.util.AttributeSet
import com.syvinor.shake.internal.ServiceLocator
import textview.BaseTextView

class ShakeSecondaryTextView : BaseTextView {
    constructor(context: Context) : super(context) {
        applyTheme()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        applyTheme()
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        applyTheme()
    }

    private fun applyTheme() {
        val shakeThemeLoader = ServiceLocator.getThemeLoader()
        if (shakeThemeLoader != null) {
            setTextColor(shakeThemeLoader.getSecondaryTextColor())
            setLinkTextColor(shakeThemeLoader.getSecondaryTextColor())
            typeface = shakeThemeLoader.getFontFamilyMedium()
        }
    }
}
