/*
 * Helpers that convert between dp and pixels, re-measure a view with free height, set dp margins
 * and map core color modes to RoktUX ones.
 */
@file:JvmName("WidgetKt")

package com.raltetia.roktsdk

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import com.raltetia.core.models.ColorMode
import kotlin.math.roundToInt
import com.raltetia.roktux.ColorMode as RoktUXColorMode

/**
 * Rounds to the nearest pixel using the context's display metrics, so 8 dp at density 2.75 gives
 * 22 px.
 */
private fun Int.dpToPx(context: Context): Int {
    val densityScale = context.resources.displayMetrics
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this.toFloat(),
        densityScale,
    ).roundToInt()
}

internal fun View.measureUnspecifiedAndLayout() {
    measure(
        View.MeasureSpec.makeMeasureSpec(measuredWidth, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(measuredHeight, View.MeasureSpec.UNSPECIFIED),
    )
    layout(left, top, right, bottom)
}

internal fun Int.pxToDp(): Int {
    val densityScale = Resources.getSystem().displayMetrics.density
    // Uses the system density and truncates toward zero, so 22 px at density 2.75 gives 8 dp, but
    // 21 px gives 7.
    return (this / densityScale).toInt()
}

fun View.setMarginDp(
    start: Int,
    top: Int,
    end: Int,
    bottom: Int,
) {
    // Views whose params are not MarginLayoutParams are left unchanged.
    val params = layoutParams as? ViewGroup.MarginLayoutParams ?: return
    val startPx = start.dpToPx(context)
    val topPx = top.dpToPx(context)
    val endPx = end.dpToPx(context)
    val bottomPx = bottom.dpToPx(context)

    params.setMarginStart(startPx)
    params.topMargin = topPx
    params.setMarginEnd(endPx)
    params.bottomMargin = bottomPx

    layoutParams = params
}

/*
* Convert color mode to RoktUX color mode
* */
fun transformColorMode(colorMode: ColorMode?): RoktUXColorMode {
    // Null and any other value fall back to SYSTEM.
    return when (colorMode) {
        ColorMode.LIGHT -> {
            RoktUXColorMode.LIGHT
        }

        ColorMode.DARK -> {
            RoktUXColorMode.DARK
        }

        else -> {
            RoktUXColorMode.SYSTEM
        }
    }
}
