/*
 * Image view tinted with the theme's primary text color when it is constructed, using a
 * single-color list so all states share it. If the theme loader is absent, the drawable keeps its
 * own colors or XML tint. Theme changes after construction are not applied.
 */
package com.syvinor.shake.internal.ui.base.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.syvinor.shake.internal.ServiceLocator

class ShakePrimaryIconView : AppCompatImageView {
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
            imageTintList = ColorStateList.valueOf(shakeThemeLoader.getTextColor())
        }
    }
}
