/*
 * Delays each smooth scroll of a RecyclerView by 500 ms and paces it with MILLISECONDS_PER_INCH,
 * which SpeedyLinearSmoothScroller reads to work out its per-pixel speed.
 */
package com.syvinor.shake.internal.helpers

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class SpeedyLinearLayoutManager(context: Context?, orientation: Int, reverseLayout: Boolean) :
    LinearLayoutManager(context, orientation, reverseLayout) {
    override fun smoothScrollToPosition(
        recyclerView: RecyclerView,
        state: RecyclerView.State,
        position: Int
    ) {
        val context = recyclerView.context
        val linearSmoothScroller = SpeedyLinearSmoothScroller(context)
        linearSmoothScroller.targetPosition = position

        // Each call posts its own delayed start, and the target position stays as it was at call
        // time.
        recyclerView.postDelayed({
            startSmoothScroll(linearSmoothScroller)
        }, 500)
    }

    companion object {
        // Time in milliseconds to scroll one inch; a higher value scrolls slower
        internal const val MILLISECONDS_PER_INCH = 150f
    }
}
