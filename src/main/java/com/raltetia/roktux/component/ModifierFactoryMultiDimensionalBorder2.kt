/*
 * Builds a border modifier inside a composition. It reads the current density, converts the dp
 * stroke widths and corner radius to pixels, and picks a dashed or solid path effect from the
 * border style. It then appends a drawBehind step that passes these values to
 * multiDimensionalBorderDraw. The conversions run once per invocation, and the draw lambda reuses
 * the captured results on every draw pass.
 */
package com.raltetia.roktux.component

import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import com.raltetia.modelmapper.uimodel.BorderStyleUiModel
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda

/**
 * strokeWidths and cornerRadiusDp hold dp amounts, while color goes to the draw helper unchanged.
 */
internal class ModifierFactoryMultiDimensionalBorder2(
    private val strokeWidths: List<Float>,
    private val strokeStyle: BorderStyleUiModel,
    private val cornerRadiusDp: Float,
    private val color: Long,
) : Lambda<Modifier>(3), Function3<Modifier, Composer, Int, Modifier> {

    @OptIn(InternalComposeApi::class)
    override fun invoke(
        thisComposed: Modifier,
        composer: Composer,
        changed: Int,
    ): Modifier {
        // Opens a replaceable group that endReplaceableGroup closes. invoke has no early return,
        // so the pair always balances.
        composer.startReplaceableGroup(2015897671)

        if (isTraceInProgress()) {
            traceEventStart(
                2015897671, changed, -1, "com.raltetia.roktux.component.ModifierFactory.multiDimensionalBorder.<anonymous> (ModifierFactory.kt:682)"
            )
        }

        // Reading LocalDensity through the composer ties this result to the density in effect for
        // this composition.
        val density = composer.consume(LocalDensity)
        // Keeps the list's order and size: at density 2.0, [1f, 2f] becomes [2f, 4f], and an empty
        // list stays empty.
        val strokeWidthsPx = strokeWidths.map { with(density) { it.dp.toPx() } }

        val cornerRadiusPx = with(density) { cornerRadiusDp.dp.toPx() }

        // Dashed borders draw 10px dashes separated by 10px gaps
        val dashPathEffect = if (strokeStyle == BorderStyleUiModel.Dashed) {
            // A phase of 0f starts the pattern with a dash. Unlike the widths and radius, these
            // intervals are not scaled by density.
            PathEffect.dashPathEffect(floatArrayOf(10f, 10f), 0f)
        } else {
            // A null effect makes the helper stroke a solid line.
            null
        }

        val result = thisComposed.then(
            Modifier.drawBehind {
                // multiDimensionalBorderDraw returns a function of the DrawScope, which is applied
                // here to this draw pass.
                multiDimensionalBorderDraw(strokeWidthsPx, color, cornerRadiusPx, dashPathEffect).invoke(this)
            }
        )

        if (isTraceInProgress()) {
            traceEventEnd()
        }

        composer.endReplaceableGroup()

        return result
    }
}
