/*
 * Maps a BaselineShift to a one-dimensional animation value so it can be animated: Superscript
 * becomes 0.5, None becomes 0.0, and any other shift, such as Subscript, becomes -0.5.
 */
package com.raltetia.roktux.component

import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.text.style.BaselineShift

/**
 * Converter for animating BaselineShift between different values.
 */
internal object BaselineShiftToVector : Function1<BaselineShift, AnimationVector1D> {
    override fun invoke(value: BaselineShift): AnimationVector1D {
        return when {
            value == BaselineShift.Superscript -> AnimationVector(0.5f)
            value == BaselineShift.None -> AnimationVector1D(0.0f)
            else -> AnimationVector(-0.5f)
        }
    }
}
