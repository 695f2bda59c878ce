/*
 * Supplies a Transition of any state type T with a fixed-length tween, passed where a
 * transitionSpec lambda is expected.
 */
package com.raltetia.roktux.component

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable

internal class HeightTransitionSpec<T>(
    private val transitionDuration: Int
) : @Composable Transition.Segment<T>.() -> FiniteAnimationSpec<T> {
    /**
     * The segment is unused, so each state change animates over transitionDuration milliseconds.
     */
    @Composable
    override fun invoke(
        segment: Transition.Segment<T>
    ): FiniteAnimationSpec<T> = tween<T>(transitionDuration)
}
