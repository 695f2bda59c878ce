/*
 * Encodes a text decoration as a single number so that decoration changes can be animated.
 */
package com.raltetia.roktux.component

import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.text.style.TextDecoration
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

internal object ModifierFactoryTextDecorationToVectorConverter1 : Lambda<AnimationVector1D>(1),
    Function1<TextDecoration, AnimationVector1D> {

    /**
     * The when matches on equality with None and Underline, so a combined decoration also falls to
     * the last branch.
     */
    override fun invoke(it: TextDecoration): AnimationVector1D = when (it) {
        TextDecoration.None -> AnimationVector1D(0f)
        TextDecoration.Underline -> AnimationVector1D(1f)
        else -> AnimationVector1D(-1f) // -1f for LineThrough
    }

}
