/*
 * Supplies a Dp Transition with a fixed-length animation spec, in the form Compose expects for a
 * transitionSpec lambda.
 */
package com.raltetia.roktux.component

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp

internal class MinWidthTransitionSpec(
    private val transitionDuration: Int
) : @Composable Transition.Segment<Dp>.() -> FiniteAnimationSpec<Dp> {
    /**
     * The segment's start and target values are ignored, so every Dp change tweens over
     * transitionDuration milliseconds.
     */
    @Composable
    override fun invoke(
        segment: Transition.Segment<Dp>
    ): FiniteAnimationSpec<Dp> = tween<Dp>(transitionDuration)
}
