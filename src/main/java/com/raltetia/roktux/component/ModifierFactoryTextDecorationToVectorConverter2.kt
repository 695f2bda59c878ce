/*
 * Decodes an animated single-number value back into a text decoration.
 */
package com.raltetia.roktux.component

import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.text.style.TextDecoration
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

internal object ModifierFactoryTextDecorationToVectorConverter2 : Lambda<TextDecoration>(1),
    Function1<AnimationVector1D, TextDecoration> {

    /**
     * Matches on exact float values only.
     */
    override fun invoke(it: AnimationVector1D): TextDecoration = when (it.value) {
        // Only an exact 0f restores None.
        0f -> TextDecoration.None
        1f -> TextDecoration.Underline
        else -> TextDecoration.LineThrough
    }

}
