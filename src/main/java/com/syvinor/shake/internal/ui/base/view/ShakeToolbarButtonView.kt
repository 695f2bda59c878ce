/*
 * Extends n_2 and, at the end of every constructor, tints its image with the theme loader's text
 * color, the same color ShakeToolbarView uses for its icons. When ServiceLocator has no theme
 * loader, the tint step is skipped.
 */
package com.syvinor.shake.internal.ui.base.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.appcompat.widget.n_2
import com.syvinor.shake.internal.ServiceLocator

class ShakeToolbarButtonView : n_2 {

    constructor(context: Context) : super(context) {
        applyThemeTint()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        applyThemeTint()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        applyThemeTint()
    }

    private fun applyThemeTint() {
        ServiceLocator.getThemeLoader()?.let { themeLoader ->
            val textColor = themeLoader.getTextColor()
            // The constructor body runs after super has read the XML attributes, so this replaces
            // any image tint set there.
            this.imageTintList = ColorStateList.valueOf(textColor)
        }
    }
}
