/*
 * Draws the content and then a dashed rounded rectangle over its whole bounds, so the border
 * overlays the content.
 */
package com.raltetia.roktux.component

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.Stroke

internal class DashedBorderStroke(
    private val strokeWidthPx: Float,
    private val cornerRadiusPx: Float,
    private val color: Color,
) : Function1<ContentDrawScope, Unit> {
    override fun invoke(drawScope: ContentDrawScope) {
        with(drawScope) {
            drawContent()
            // Dashes are 10px on and 10px off with no phase. The stroke is centered on the bounds,
            // so half its width falls outside them.
            val stroke = Stroke(
                width = strokeWidthPx,
                pathEffect = PathEffect
                    .dashPathEffect(
                        floatArrayOf(10f, 10f),
                        0f,
                    ),
            )
            drawRoundRect(
                color = color,
                cornerRadius = CornerRadius(cornerRadiusPx),
                style = stroke,
            )
        }
    }
}
