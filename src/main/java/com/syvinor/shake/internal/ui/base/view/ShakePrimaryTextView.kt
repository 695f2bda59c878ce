/*
 * Text view that takes the primary text color for both normal text and links, plus the medium
 * typeface, from the theme loader. applyTheme runs once after each superclass constructor, so
 * these values override XML. A missing loader leaves them as declared.
 */
package com.syvinor.shake.internal.ui.base.view

import android.content.Context
import android.util.AttributeSet
import com.syvinor.shake.internal.ServiceLocator
import textview.BaseTextView

class ShakePrimaryTextView : BaseTextView {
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
            setLinkTextColor(shakeThemeLoader.getTextColor())
            typeface = shakeThemeLoader.getFontFamilyMedium()
        }
    }
}
