/*
 * Encodes a text alignment as a single number so that alignment changes can be animated.
 */
package com.raltetia.roktux.component

import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.text.style.TextAlign
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

internal object ModifierFactoryTextAlignToVectorConverter1 : Lambda<AnimationVector1D>(1),
    Function1<TextAlign, AnimationVector1D> {

    /**
     * Left and Start both become 1f, Center becomes 2f, and Right and End both become 3f.
     */
    override fun invoke(align: TextAlign): AnimationVector1D = when {
        align == TextAlign.Left || align == TextAlign.Start -> AnimationVector1D(1f)
        align == TextAlign.Right || align == TextAlign.End -> AnimationVector1D(3f)
        align == TextAlign.Center -> AnimationVector1D(2f)
        else -> {
            // Any other alignment, such as Justify, falls back to the Start value.
            AnimationVector1D(1f)
        }
    }

}
