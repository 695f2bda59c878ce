/*
 * Plain view whose background is the theme's secondary text color passed through
 * ColorUtils.adjustColor, set at construction. setBackgroundColor replaces any background drawable
 * from XML. A missing loader leaves that background as declared.
 */
package com.syvinor.shake.internal.ui.base.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.syvinor.shake.internal.ColorUtils
import com.syvinor.shake.internal.ServiceLocator

class ShakeSeparatorView : View {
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
            setBackgroundColor(ColorUtils.adjustColor(shakeThemeLoader.getSecondaryTextColor()))
        }
    }
}
