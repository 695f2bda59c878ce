/*
 * Maps a FontStyle to an animation value: Normal becomes 0.0 and every other style becomes 1.0,
 * which is the pair VectorToFontStyle reads back.
 */
package com.raltetia.roktux.component

import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.text.font.FontStyle

/**
 * Converter for animating FontStyle between different values.
 */
internal object FontStyleToVector : Function1<FontStyle, AnimationVector1D> {
    override fun invoke(value: FontStyle): AnimationVector1D {
        return when {
            value == FontStyle.Normal -> AnimationVector1D(0.0f)
            else -> AnimationVector(1.0f)
        }
    }
}
