/*
 * Text view that takes its accent text color, link color and medium typeface from the theme loader
 * once, during construction. Each constructor runs applyTheme after the superclass, so these
 * values replace any given in XML.
 */
package com.syvinor.shake.internal.ui.base.view

import android.content.Context
import android.util.AttributeSet
import com.syvinor.shake.internal.ServiceLocator
import textview.BaseTextView

class ShakeAccentTextView : BaseTextView {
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
        // With no loader registered, the view keeps its XML or default styling.
        if (shakeThemeLoader != null) {
            setTextColor(shakeThemeLoader.getAccentTextColor())
            setLinkTextColor(shakeThemeLoader.getAccentTextColor())
            setTypeface((shakeThemeLoader.getFontFamilyMedium()))
        }
    }
}
