/*
 * Supplies the animation spec for font style in a text-style transition. Each call returns a tween
 * of transitionDuration milliseconds, built in a replaceable group with optional tracing around
 * it.
 */
package com.raltetia.roktux.component

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.text.font.FontStyle
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda

/**
 * A single duration, captured at construction, applies to every style change.
 */
internal class ModifierFactoryUpdateTextStyleTransitionDataFontStyle1(
    private val transitionDuration: Int,
) : Lambda<FiniteAnimationSpec<FontStyle>>(3), Function3<Transition.Segment<FontStyle>, Composer, Int, FiniteAnimationSpec<FontStyle>> {

    /**
     * The segment's initial and target styles are ignored.
     */
    override fun invoke(
        segment: Transition.Segment<FontStyle>,
        composer: Composer,
        changed: Int,
    ): FiniteAnimationSpec<FontStyle> {
        // The group is closed by endReplaceableGroup after the optional trace end.
        composer.startReplaceableGroup(878330602)

        if (isTraceInProgress()) {
            traceEventStart(
                878330602, changed, -1, "com.raltetia.roktux.component.ModifierFactory.updateTextStyleTransitionData.<anonymous> (ModifierFactory.kt:1383)"
            )
        }

        // FontStyle has no arithmetic, so intermediate frames depend on the TwoWayConverter the
        // transition pairs with this spec.
        val result = androidx.compose.animation.core.tween<FontStyle>(
            durationMillis = transitionDuration,
        )

        if (isTraceInProgress()) {
            traceEventEnd()
        }

        composer.endReplaceableGroup()

        return result
    }

}
