/*
 * Supplies the animation spec for text color in a text-style transition. Each call returns a tween
 * of transitionDuration milliseconds, so every color change follows the same timing curve.
 */
package com.raltetia.roktux.component

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.graphics.Color
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda

/**
 * transitionDuration is in milliseconds and does not depend on which colors are involved.
 */
internal class ModifierFactoryUpdateTextStyleTransitionDataTextColorState1(
    private val transitionDuration: Int,
) : Lambda<FiniteAnimationSpec<Color>>(3), Function3<Transition.Segment<Color>, Composer, Int, FiniteAnimationSpec<Color>> {

    /**
     * The segment's start and target colors are not read here.
     */
    override fun invoke(
        segment: Transition.Segment<Color>,
        composer: Composer,
        changed: Int,
    ): FiniteAnimationSpec<Color> {
        // Opens a replaceable group, and the trace reuses the same key.
        composer.startReplaceableGroup(2123224536)

        if (isTraceInProgress()) {
            traceEventStart(
                2123224536, changed, -1, "com.raltetia.roktux.component.ModifierFactory.updateTextStyleTransitionData.<anonymous> (ModifierFactory.kt:1277)"
            )
        }

        // How colors blend between frames depends on the converter the transition uses. This spec
        // supplies only the duration and easing.
        val result = androidx.compose.animation.core.tween<Color>(
            durationMillis = transitionDuration,
        )

        if (isTraceInProgress()) {
            traceEventEnd()
        }

        composer.endReplaceableGroup()

        return result
    }

}
