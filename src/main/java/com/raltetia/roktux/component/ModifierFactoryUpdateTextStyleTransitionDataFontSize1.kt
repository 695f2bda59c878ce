/*
 * Supplies the animation spec for font size in a text-style transition. Each call returns a tween
 * of transitionDuration milliseconds, regardless of the sizes at either end of the segment.
 */
package com.raltetia.roktux.component

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda

/**
 * transitionDuration is in milliseconds and is shared by every segment this spec serves.
 */
internal class ModifierFactoryUpdateTextStyleTransitionDataFontSize1(
    private val transitionDuration: Int,
) : Lambda<FiniteAnimationSpec<Float>>(3), Function3<Transition.Segment<Float>, Composer, Int, FiniteAnimationSpec<Float>> {

    override fun invoke(
        segment: Transition.Segment<Float>,
        composer: Composer,
        changed: Int,
    ): FiniteAnimationSpec<Float> {
        // Opens a replaceable group that is closed just before the return.
        composer.startReplaceableGroup(-1879717900)

        // Trace events are emitted only while tracing is in progress.
        if (isTraceInProgress()) {
            traceEventStart(
                -1879717900, changed, -1, "com.raltetia.roktux.component.ModifierFactory.updateTextStyleTransitionData.<anonymous> (ModifierFactory.kt:1308)"
            )
        }

        // With default easing, the size moves slowly at the ends of the segment and faster in the
        // middle.
        val result = androidx.compose.animation.core.tween<Float>(
            durationMillis = transitionDuration,
        )

        if (isTraceInProgress()) {
            traceEventEnd()
        }

        composer.endReplaceableGroup()

        return result
    }

}
