package com.ixlelix.android.widget

import android.content.Context
import android.util.AttributeSet
import app.res2.ColorResources

/**
 * Custom [androidx.swiperefreshlayout.widget.SwipeRefreshLayout] that won't show the spinner
 * until it has been laid out for the first time.
 */
class SwipeRefreshLayout(context: Context?, attrs: AttributeSet?) :
    androidx.swiperefreshlayout.widget.SwipeRefreshLayout(context!!, attrs) {
    private var hasLaidOut: Boolean = false
    private var pendingRefresh: Boolean = false

    init {
        setColorSchemeResources(ColorResources.swipeRefreshColor)
    }

    /**
     * The first layout also replays a refresh requested earlier.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // apply a refresh that was requested before the first layout
        if (!hasLaidOut) {
            hasLaidOut = true
            if (pendingRefresh) {
                super.setRefreshing(true)
            }
        }
    }

    override fun setRefreshing(refreshing: Boolean) {
        if (hasLaidOut) {
            super.setRefreshing(refreshing)
        } else {
            // Before first layout only the latest request is kept and applied after layout.
            pendingRefresh = refreshing
        }
    }
}
