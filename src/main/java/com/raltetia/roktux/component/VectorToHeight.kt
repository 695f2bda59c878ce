/*
 * Decodes the value written by HeightToVector: 0 gives null, -1 gives MatchParent, -2 gives
 * WrapContent, a value above 1 gives a Fixed height such as 48, and anything else gives a
 * Percentage such as 0.5.
 */
package com.raltetia.roktux.component

import androidx.compose.animation.core.AnimationVector1D

import com.raltetia.modelmapper.uimodel.HeightUiModel

internal object VectorToHeight : Function1<AnimationVector1D, HeightUiModel?> {
    override fun invoke(value: AnimationVector1D): HeightUiModel? {
        return when {
            value.value == 0f -> null
            value.value == -1f -> HeightUiModel.MatchParent
            value.value == -2f -> HeightUiModel.WrapContent
            value.value > 1f -> HeightUiModel.Fixed(value.value)
            else -> HeightUiModel.Percentage(value.value)
        }
    }
}
