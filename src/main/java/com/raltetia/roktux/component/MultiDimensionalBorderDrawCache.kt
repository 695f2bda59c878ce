/*
 * Creates the cached draw step for a border with a separate width per side, returning a draw
 * result that runs MultiDimensionalBorderStroke with the same widths, color, corner radius and
 * path effect. Nothing is precomputed here; all of the geometry is worked out on each draw.
 */
package com.raltetia.roktux.component

import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect

/**
 * DrawCache that draws the multi-dimensional border over the content.
 */
internal class MultiDimensionalBorderDrawCache(
    private val strokeWidthsPx: List<Float>,
    private val color: Color,
    private val cornerRadiusPx: Float,
    private val pathEffect: PathEffect,
) : Function1<CacheDrawScope, DrawResult> {
    override fun invoke(drawWithCache: CacheDrawScope): DrawResult = drawWithCache.onDrawWithContent(
        MultiDimensionalBorderStroke(
            strokeWidthsPx = strokeWidthsPx,
            color = color,
            cornerRadiusPx = cornerRadiusPx,
            pathEffect = pathEffect,
        ),
    )
}
