/*
 * Packs a nullable width model into one animation float so width changes can be animated;
 * VectorToWidthConverter reads the float back.
 */
package com.raltetia.roktux.component

import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.AnimationVector1D
import com.raltetia.modelmapper.uimodel.WidthUiModel

internal object WidthToVectorConverter : (WidthUiModel?) -> AnimationVector1D {
    /**
     * Fixed and Percentage keep their own value, so Fixed(120f) becomes 120f and Percentage(0.5f)
     * becomes 0.5f; the decoder tells them apart only by whether the value exceeds 1.
     */
    override fun invoke(model: WidthUiModel?) = when (model) {
        // Negative values stand for MatchParent and WrapContent, zero for no width
        is WidthUiModel.Fixed -> AnimationVector(model.value)
        is WidthUiModel.Percentage -> AnimationVector(model.value)
        WidthUiModel.MatchParent -> AnimationVector(-1f)
        WidthUiModel.WrapContent -> AnimationVector(-2f)
        null -> AnimationVector(0f)
    }
}
