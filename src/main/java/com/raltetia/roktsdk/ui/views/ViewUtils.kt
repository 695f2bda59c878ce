/*
 * Checks on Android Views: shown with every ancestor fully opaque, measured size differing from
 * visible size, or partly clipped.
 */
package com.raltetia.roktsdk.ui.views

import android.graphics.Rect
import android.view.View

private const val COMPONENT_CUTOFF_THRESHOLD_RATIO = 1f

internal fun View.isEffectivelyVisible(): Boolean {
    // A hidden or partly transparent view or ancestor makes this false; the recursion ends at the
    // first parent that is not a View.
    if (visibility != View.VISIBLE || alpha != 1f) return false
    return (parent as? View)?.isEffectivelyVisible() ?: true
}

internal fun View.isLayoutMisSized(): Boolean {
    // Remeasures with the current width fixed and the height unconstrained, then compares the
    // result with the on-screen visible rectangle.
    measureUnspecifiedAndLayout()
    val visibleRect = Rect()
    getLocalVisibleRect(visibleRect)

    return measuredHeight != visibleRect.height() || measuredWidth != visibleRect.width()
}

internal fun View.isViewCutOff(): Boolean {
    if (!isAttachedToWindow) return false
    val drawingRect = Rect()
    getDrawingRect(drawingRect)
    val totalArea = (drawingRect.height() * drawingRect.width()).toFloat()
    if (totalArea == 0f) return false
    val localVisibleRect = Rect()
    if (!getLocalVisibleRect(localVisibleRect)) return false
    // Example: a 100x200 drawing rect with a 100x150 visible part gives 0.75, which is below 1, so
    // the view counts as cut off.
    val visibleRatio = (localVisibleRect.height() * localVisibleRect.width()) / totalArea

    return visibleRatio < COMPONENT_CUTOFF_THRESHOLD_RATIO
}

private fun View.measureUnspecifiedAndLayout() {
    val widthSpec = View.MeasureSpec.makeMeasureSpec(measuredWidth, View.MeasureSpec.EXACTLY)
    val heightSpec =
        View.MeasureSpec.makeMeasureSpec(measuredHeight, View.MeasureSpec.UNSPECIFIED)
    measure(widthSpec, heightSpec)
    layout(left, top, right, bottom)
}
