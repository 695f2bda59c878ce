/*
 * Material button styled from the theme loader when it is built, with accent fill, accent text
 * color, bold typeface and corner radius. applyTheme runs at the end of each constructor, after
 * XML attributes are applied, so its values win over them. Later theme changes are not picked up.
 */
package com.syvinor.shake.internal.ui.base.view

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.button.MaterialButton
import com.syvinor.shake.internal.ServiceLocator

class ShakeButtonView : MaterialButton {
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
            setBackgroundColor(shakeThemeLoader.getAccentColor())
            // The radius is truncated to whole pixels, for example 8.7f becomes 8.
            cornerRadius = shakeThemeLoader.getBorderRadius().toInt()
            setTextColor(shakeThemeLoader.getAccentTextColor())
            typeface = shakeThemeLoader.getFontFamilyBold()
        }
    }
}
