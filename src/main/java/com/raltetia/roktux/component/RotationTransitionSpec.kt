/*
 * Supplies a Float Transition with a fixed-length tween, in the form Compose expects for a
 * transitionSpec lambda.
 */
package com.raltetia.roktux.component

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable

internal class RotationTransitionSpec(
    private val transitionDuration: Int
) : @Composable Transition.Segment<Float>.() -> FiniteAnimationSpec<Float> {
    /**
     * Every segment gets the same tween of transitionDuration milliseconds, however far the value
     * moves.
     */
    @Composable
    override fun invoke(
        segment: Transition.Segment<Float>
    ): FiniteAnimationSpec<Float> = tween<Float>(transitionDuration)
}
