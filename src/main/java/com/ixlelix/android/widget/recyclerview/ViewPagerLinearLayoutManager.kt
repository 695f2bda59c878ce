/*
 * A LinearLayoutManager whose programmatic smooth scrolls run on a scroller with a fixed, short
 * duration rather than one that grows with distance. The two constructors mirror the superclass
 * ones, so it can be built in code or created by RecyclerView from XML attributes.
 */
package com.ixlelix.android.widget.recyclerview

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

class ViewPagerLinearLayoutManager : LinearLayoutManager {

    constructor(
        context: Context,
        @RecyclerView.Orientation orientation: Int,
        reverseLayout: Boolean
    ) : super(context, orientation, reverseLayout)

    constructor(
        context: Context,
        attrs: AttributeSet,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    override fun smoothScrollToPosition(
        recyclerView: RecyclerView,
        state: RecyclerView.State?,
        position: Int
    ) {
        // A new scroller is made on each call, and targetPosition must be set before
        // startSmoothScroll, which reads it.
        with(PageScroller(recyclerView.context)) {
            targetPosition = position
            startSmoothScroll(this)
        }
    }

    private class PageScroller internal constructor(context: Context) :
        LinearSmoothScroller(context) {
        /**
         * The same value is returned for any dx, so long jumps run as fast as short ones, and
         * LinearSmoothScroller also derives its deceleration time from this.
         */
        override fun calculateTimeForScrolling(dx: Int): Int {
            return 100
        }
    }
}
