/*
 * Turns the single float written by WidthToVectorConverter back into a width model, checking the
 * reserved values 0, -1 and -2 first.
 */
package com.raltetia.roktux.component

import androidx.compose.animation.core.AnimationVector1D
import com.raltetia.modelmapper.uimodel.WidthUiModel

internal object VectorToWidthConverter : (AnimationVector1D) -> WidthUiModel? {
    override fun invoke(it: AnimationVector1D): WidthUiModel? = when {
        it.value == 0f -> null
        it.value == -1f -> WidthUiModel.MatchParent
        it.value == -2f -> WidthUiModel.WrapContent
        // Values above 1 are fixed widths, so 120f gives Fixed(120f); 1f, 0.5f and any other
        // negative such as -3f fall through to Percentage.
        it.value > 1f -> WidthUiModel.Fixed(it.value)
        else -> WidthUiModel.Percentage(it.value)
    }
}
