/*
 * Turns an animation value back into a FontStyle: only exactly 0.0 gives Normal, and any other
 * value, such as 0.3 mid-animation, gives Italic.
 */
package com.raltetia.roktux.component

import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.text.font.FontStyle

internal object VectorToFontStyle : Function1<AnimationVector1D, FontStyle> {
    override fun invoke(value: AnimationVector1D): FontStyle {
        return when (value.value) {
            0.0f -> FontStyle.Normal
            else -> FontStyle.Italic
        }
    }
}
