/*
 * A SwitchCompat that applies the theme loader's accent color at the end of every constructor. The
 * thumb gets the plain accent color and the track gets the result of ColorUtils.withAlpha on it.
 */
package com.syvinor.shake.internal.ui.base.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.appcompat.widget.SwitchCompat
import com.syvinor.shake.internal.ColorUtils
import com.syvinor.shake.internal.ServiceLocator

class ShakeSwitchView : SwitchCompat {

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
        // If ServiceLocator returns no theme loader, nothing is tinted and the tints from the base
        // class and XML stay in place.
        ServiceLocator.getThemeLoader()?.let { themeLoader ->
            val accentColor = themeLoader.getAccentColor()
            val accentColorWithAlpha = ColorUtils.withAlpha(accentColor)
            thumbTintList =
                ColorStateList.valueOf(accentColor)
            trackTintList =
                ColorStateList.valueOf(accentColorWithAlpha)
        }
    }
}
