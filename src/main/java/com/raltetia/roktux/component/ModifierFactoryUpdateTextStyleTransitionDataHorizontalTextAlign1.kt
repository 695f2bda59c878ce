/*
 * Supplies the animation spec for horizontal text alignment in a text-style transition. Each call
 * returns a tween of transitionDuration milliseconds, with the library's default easing.
 */
package com.raltetia.roktux.component

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.text.style.TextAlign
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda

/**
 * transitionDuration is a millisecond count, fixed for the life of this object.
 */
internal class ModifierFactoryUpdateTextStyleTransitionDataHorizontalTextAlign1(
    private val transitionDuration: Int,
) : Lambda<FiniteAnimationSpec<TextAlign>>(3), Function3<Transition.Segment<TextAlign>, Composer, Int, FiniteAnimationSpec<TextAlign>> {

    /**
     * The segment is ignored, so moving from Start to End takes as long as moving from Start to
     * Center.
     */
    override fun invoke(
        segment: Transition.Segment<TextAlign>,
        composer: Composer,
        changed: Int,
    ): FiniteAnimationSpec<TextAlign> {
        // Opens the replaceable group; the trace uses the same key.
        composer.startReplaceableGroup(-1089681124)

        if (isTraceInProgress()) {
            traceEventStart(
                -1089681124, changed, -1, "com.raltetia.roktux.component.ModifierFactory.updateTextStyleTransitionData.<anonymous> (ModifierFactory.kt:1355)"
            )
        }

        // Alignment values animate only through a converter to a numeric vector, and this spec
        // sets only the timing.
        val result = androidx.compose.animation.core.tween<TextAlign>(
            durationMillis = transitionDuration,
        )

        if (isTraceInProgress()) {
            traceEventEnd()
        }

        composer.endReplaceableGroup()

        return result
    }

}
