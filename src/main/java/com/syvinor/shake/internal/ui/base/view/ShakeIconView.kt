/*
 * Image view whose tint is set once, during construction, from the theme's secondary text color
 * after passing through ColorUtils.adjustColor. ShakeSecondaryIconView uses the same color without
 * that step.
 */
package com.syvinor.shake.internal.ui.base.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.syvinor.shake.internal.ColorUtils
import com.syvinor.shake.internal.ServiceLocator

class ShakeIconView : AppCompatImageView {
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
            // valueOf builds a single-color list, so every drawable state gets the same tint and
            // any tint from XML is replaced.
            imageTintList =
                ColorStateList.valueOf(
                    ColorUtils.adjustColor(shakeThemeLoader.getSecondaryTextColor())
                )
        }
    }
}
