/*
 * Composable modifier factory that converts the border's dp values to pixels with the current
 * density. It keeps one DashedBorderDrawCache in the composer's remembered slot and chains it onto
 * the incoming modifier through drawWithCache. The replaceable group and the trace calls bracket
 * this work, and each start must stay paired with its end.
 */
package com.raltetia.roktux.component

import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp

/**
 * Modifier to draw a dashed border around the content.
 * This will act like an overlay, as the border is drawn after the content.
 */
@OptIn(InternalComposeApi::class)
internal class DashedBorderModifier(
    private val color: Color,
    private val strokeWidth: Dp,
    private val cornerRadiusDp: Dp,
) : Function3<Modifier, Composer, Int, Modifier> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(thisComposed: Modifier, composer: Composer, i: Int): Modifier {
        composer.startReplaceableGroup(881283341)
        if (isTraceInProgress()) {
            traceEventStart(881283341, i, -1, "com.raltetia.roktux.component.ModifierFactory.dashedBorder.<anonymous> (ModifierFactory.kt:818)")
        }
        val density = composer.consume(LocalDensity)
        val strokeWidth = with(density) { strokeWidth.toPx() }
        val cornerRadius = with(density) { cornerRadiusDp.toPx() }

        // Recreate the draw cache only when one of its inputs changes
        val changed = composer.changed(strokeWidth as Any?) or
            // The non-short-circuit or makes every changed() call run each time, so each input
            // keeps its own comparison slot in a fixed order.
            composer.changed(cornerRadius as Any?) or
            composer.changed(color)
        var drawCache = composer.rememberedValue()
        // Composer.Empty means nothing has been remembered yet, as on the first composition.
        if (changed || drawCache == Composer.Empty) {
            drawCache = DashedBorderDrawCache(
                strokeWidth,
                cornerRadius,
                color,
            )
            composer.updateRememberedValue(drawCache)
        }

        // The unchecked cast works because DashedBorderDrawCache is a Function1 from
        // CacheDrawScope to DrawResult, which is the same runtime type as the receiver lambda.
        return thisComposed.then(
            Modifier.drawWithCache(
                drawCache as CacheDrawScope.() -> DrawResult,
            ),
        ).also {
            if (isTraceInProgress()) {
                traceEventEnd()
            }
            composer.endReplaceableGroup()
        }
    }
}
