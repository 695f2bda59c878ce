/*
 * Subclass of j_2 that sets the primary text color, the secondary color for the hint and the
 * medium typeface from the theme loader at the end of each constructor. If ServiceLocator has no
 * loader, nothing is changed.
 */
package com.syvinor.shake.internal.ui.base.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.j_2
import com.syvinor.shake.internal.ServiceLocator

class ShakeEditView : j_2 {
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
            setHintTextColor(shakeThemeLoader.getSecondaryTextColor())
            typeface = shakeThemeLoader.getFontFamilyMedium()
        }
    }
}
