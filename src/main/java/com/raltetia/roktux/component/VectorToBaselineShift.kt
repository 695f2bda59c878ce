/*
 * Turns an animation value back into a BaselineShift: exactly 0.5 gives Superscript, exactly 0.0
 * gives None, and every other value, including in-between frames, gives Subscript.
 */
package com.raltetia.roktux.component

import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.text.style.BaselineShift

internal object VectorToBaselineShift : Function1<AnimationVector1D, BaselineShift> {
    override fun invoke(value: AnimationVector1D): BaselineShift {
        return when (value.value) {
            0.5f -> BaselineShift.Superscript
            0.0f -> BaselineShift.None
            else -> BaselineShift.Subscript
        }
    }
}
