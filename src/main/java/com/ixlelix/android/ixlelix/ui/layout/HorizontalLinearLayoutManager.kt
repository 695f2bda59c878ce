package com.ixlelix.android.ixlelix.ui.layout

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A [LinearLayoutManager] that can override the width of its item views with a value computed once
 */
class HorizontalLinearLayoutManager(
    context: Context,
    reverseLayout: Boolean = false,
    onOverrideWidth: ((HorizontalLinearLayoutManager) -> Int?)? = null
) : LinearLayoutManager(context, RecyclerView.HORIZONTAL, reverseLayout) {

    /**
     * Computed on the first checkLayoutParams call and then reused. A null result leaves widths
     * untouched.
     */
    private val overrideWidth by lazy { onOverrideWidth?.invoke(this) }

    override fun checkLayoutParams(lp: RecyclerView.LayoutParams?): Boolean {
        // The width is set before the base check, so every item laid out gets the overridden
        // width.
        overrideWidth?.let { lp?.width = it }
        return super.checkLayoutParams(lp)
    }
}
