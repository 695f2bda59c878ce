/*
 * Supplies a Color Transition with a fixed-length animation spec, in the form Compose expects for
 * a transitionSpec lambda.
 */
package com.raltetia.roktux.component

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal class BackgroundColorTransitionSpec(
    private val transitionDuration: Int
) : @Composable Transition.Segment<Color>.() -> FiniteAnimationSpec<Color> {
    /**
     * The segment's start and target colors are ignored, so every color change tweens over
     * transitionDuration milliseconds.
     */
    @Composable
    override fun invoke(
        segment: Transition.Segment<Color>
    ): FiniteAnimationSpec<Color> = tween<Color>(transitionDuration)
}
