/*
 * Decodes an animated single-number value back into a text alignment.
 */
package com.raltetia.roktux.component

import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.text.style.TextAlign
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

internal object ModifierFactoryTextAlignToVectorConverter2 : Lambda<TextAlign>(1),
    Function1<AnimationVector1D, TextAlign> {

    /**
     * Only the exact values 1f, 2f and 3f match a branch.
     */
    override fun invoke(it: AnimationVector1D): TextAlign = when (it.value) {
        1f -> TextAlign.Start
        2f -> TextAlign.Center
        3f -> TextAlign.End
        else -> {
            // In-between frames, such as 1.5f, fall back to Start, and so does Left after a round
            // trip.
            TextAlign.Start
        }
    }

}
