/*
 * Builds the cached draw step for the dashed border, returning a draw result that runs a
 * DashedBorderStroke to draw the content and then the border on top.
 */
package com.raltetia.roktux.component

import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.graphics.Color

internal class DashedBorderDrawCache(
    private val strokeWidthPx: Float,
    private val cornerRadiusPx: Float,
    private val color: Color,
) :
    Function1<CacheDrawScope, DrawResult> {
    override fun invoke(drawWithCache: CacheDrawScope): DrawResult = drawWithCache.onDrawWithContent(
        DashedBorderStroke(
            strokeWidthPx,
            cornerRadiusPx,
            color,
        ),
    )
}
