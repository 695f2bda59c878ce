/*
 * Encodes an optional HeightUiModel as one animation value. Fixed and Percentage pass their number
 * through unchanged, MatchParent and WrapContent use the markers -1 and -2, and null becomes 0.
 */
package com.raltetia.roktux.component

import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.AnimationVector1D

import com.raltetia.modelmapper.uimodel.HeightUiModel

internal object HeightToVector : Function1<HeightUiModel?, AnimationVector1D> {
    override fun invoke(value: HeightUiModel?): AnimationVector1D {
        return when (value) {
            is HeightUiModel.Fixed -> AnimationVector(value.value)
            is HeightUiModel.Percentage -> AnimationVector(value.value)
            HeightUiModel.MatchParent -> AnimationVector(-1f)
            HeightUiModel.WrapContent -> AnimationVector(-2f)
            null -> AnimationVector(0f)
        }
    }
}
