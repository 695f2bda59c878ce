/*
 * Draws the content and then a border traced clockwise from the top edge, made of four straight
 * sides joined by four quarter-circle corners, each drawn as its own line or arc. Widths come from
 * a list indexed top, right, bottom, left, and each stroke is pulled inward by half its width so
 * it stays inside the bounds. Because every segment is a separate draw call, a dash path effect
 * restarts at the beginning of each side and each corner.
 */
package com.raltetia.roktux.component

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.Stroke

import kotlin.math.min

/**
 * Draws the border over the content with a separate stroke width per edge.
 * Draws the border using calculated coordinates and a single pathEffect.
 */
internal class MultiDimensionalBorderStroke(
    private val strokeWidthsPx: List<Float>,
    private val color: Color,
    private val cornerRadiusPx: Float,
    private val pathEffect: PathEffect,
) : Function1<ContentDrawScope, Unit> {
    /**
     * The width list needs at least four entries, or the indexing below throws.
     */
    override fun invoke(drawScope: ContentDrawScope) {
        with(drawScope) {
            drawContent()
            // With width 200, height 100, radius 10 and widths [4, 2, 4, 2], the top side runs
            // from x 11 to 189 at y 2. The right side sits at x 199 and runs from y 10 to 90, and
            // the top-right corner's box starts at x 179, y 2.
            val width = size.width
            val height = size.height

            // Draw top border
            drawLine(
                color = if (strokeWidthsPx[0] > 0f) {
                    // A side with a positive width uses the border color; the same test is
                    // repeated for each of the four sides.
                    color
                } else {
                    // A side whose width is zero is painted transparent, so it leaves no visible
                    // line.
                    Color.Transparent
                },
                start = Offset(
                    cornerRadiusPx + strokeWidthsPx[3] / 2,
                    strokeWidthsPx[0] / 2,
                ),
                end = Offset(
                    width - cornerRadiusPx - strokeWidthsPx[1] / 2,
                    strokeWidthsPx[0] / 2,
                ),
                strokeWidth = strokeWidthsPx[0],
                pathEffect = pathEffect,
            )

            // Draw top-right corner arc
            drawArc(
                color = color,
                startAngle = 270f,
                sweepAngle = 90f,
                useCenter = false,
                topLeft = Offset(
                    width - cornerRadiusPx * 2 - strokeWidthsPx[1] / 2,
                    strokeWidthsPx[0] / 2,
                ),
                size = Size(cornerRadiusPx * 2, cornerRadiusPx * 2),
                style = Stroke(
                    width = min(strokeWidthsPx[0], strokeWidthsPx[1]),
                    pathEffect = pathEffect,
                ),
            )

            // Draw right border
            drawLine(
                color = if (strokeWidthsPx[1] > 0f) {
                    // The top-right arc above sweeps clockwise from 270 degrees (the top) to 0
                    // (the right). Its stroke is the thinner of the top and right widths, and
                    // every corner arc follows the same rule with its own two neighbours.
                    color
                } else {
                    Color.Transparent
                },
                start = Offset(
                    width - strokeWidthsPx[1] / 2,
                    cornerRadiusPx,
                ),
                end = Offset(
                    width - strokeWidthsPx[1] / 2,
                    height - cornerRadiusPx,
                ),
                strokeWidth = strokeWidthsPx[1],
                pathEffect = pathEffect,
            )

            // Draw bottom-right corner arc
            drawArc(
                color = color,
                startAngle = 0f,
                sweepAngle = 90f,
                useCenter = false,
                topLeft = Offset(
                    width - cornerRadiusPx * 2 - strokeWidthsPx[1] / 2,
                    height - cornerRadiusPx * 2 - strokeWidthsPx[2] / 2,
                ),
                size = Size(cornerRadiusPx * 2, cornerRadiusPx * 2),
                style = Stroke(
                    width = min(strokeWidthsPx[1], strokeWidthsPx[2]),
                    pathEffect = pathEffect,
                ),
            )

            // Draw bottom border
            drawLine(
                color = if (strokeWidthsPx[2] > 0f) {
                    // The bottom side runs from right to left, which keeps the clockwise order of
                    // the outline.
                    color
                } else {
                    Color.Transparent
                },
                start = Offset(
                    width - cornerRadiusPx - strokeWidthsPx[1] / 2,
                    height - strokeWidthsPx[2] / 2,
                ),
                end = Offset(
                    cornerRadiusPx + strokeWidthsPx[3] / 2,
                    height - strokeWidthsPx[2] / 2,
                ),
                strokeWidth = strokeWidthsPx[2],
                pathEffect = pathEffect,
            )

            // Draw bottom-left corner arc
            drawArc(
                color = color,
                startAngle = 90f,
                sweepAngle = 90f,
                useCenter = false,
                topLeft = Offset(
                    strokeWidthsPx[3] / 2,
                    height - cornerRadiusPx * 2 - strokeWidthsPx[2] / 2,
                ),
                size = Size(cornerRadiusPx * 2, cornerRadiusPx * 2),
                style = Stroke(
                    width = min(strokeWidthsPx[2], strokeWidthsPx[3]),
                    pathEffect = pathEffect,
                ),
            )

            // Draw left border
            drawLine(
                color = if (strokeWidthsPx[3] > 0f) {
                    // The left side runs from bottom to top, closing the outline at the top-left
                    // arc, whose box sits half the left width and half the top width in from the
                    // corner.
                    color
                } else {
                    // Corner boxes are squares twice the radius wide, so a radius larger than half
                    // the width or height makes opposite corners overlap.
                    Color.Transparent
                },
                start = Offset(
                    strokeWidthsPx[3] / 2,
                    height - cornerRadiusPx,
                ),
                end = Offset(
                    strokeWidthsPx[3] / 2,
                    cornerRadiusPx,
                ),
                strokeWidth = strokeWidthsPx[3],
                pathEffect = pathEffect,
            )

            // Draw top-left corner arc
            drawArc(
                color = color,
                startAngle = 180f,
                sweepAngle = 90f,
                useCenter = false,
                topLeft = Offset(
                    strokeWidthsPx[3] / 2,
                    strokeWidthsPx[0] / 2,
                ),
                size = Size(cornerRadiusPx * 2, cornerRadiusPx * 2),
                style = Stroke(
                    width = min(strokeWidthsPx[3], strokeWidthsPx[0]),
                    pathEffect = pathEffect,
                ),
            )
        }
    }
}
