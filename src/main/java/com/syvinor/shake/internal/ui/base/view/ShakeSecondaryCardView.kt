/*
 * Material card given the theme's secondary background color at construction, overriding any card
 * background from XML. ShakeThemeLoader supplies the bundled secondary color when no theme is set.
 * If no loader exists, the card is left untouched.
 */
package com.syvinor.shake.internal.ui.base.view

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.card.MaterialCardView
import com.syvinor.shake.internal.ServiceLocator

class ShakeSecondaryCardView : MaterialCardView {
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
            setCardBackgroundColor(shakeThemeLoader.getSecondaryBackgroundColor())
        }
    }
}
