/*
 * Sets the smooth-scroll pace from SpeedyLinearLayoutManager.MILLISECONDS_PER_INCH.
 */
package com.syvinor.shake.internal.helpers

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearSmoothScroller

class SpeedyLinearSmoothScroller internal constructor(context: Context?) :
    LinearSmoothScroller(context) {
    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
        // This gives milliseconds per pixel: at 160 dpi, 150 / 160 = 0.9375, so denser screens get
        // less time per pixel.
        return SpeedyLinearLayoutManager.MILLISECONDS_PER_INCH / displayMetrics.densityDpi
    }
}
