/*
 * Draws one dot view per page of a LoopingViewPager into a LinearLayout and marks the current
 * page's dot as selected. The setters only store the count, the dimension resources and a starting
 * position. refresh rebuilds the dots and applies that position, so setter changes show only after
 * refresh. Once dots exist, the indicator listens for page changes and maps the pager's positions,
 * where 0 and dotCount + 1 act as the wrap-around ends, to dot indices.
 */
package com.ixlelix.android.widget

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.viewpager.widget.ViewPager.OnPageChangeListener
import com.asksira.loopingviewpager.LoopingViewPager

class PageIndicator(
    private val context: Context,
    private val container: LinearLayout?,
    private val viewPager: LoopingViewPager,
    @param:DrawableRes private var dotDrawableRes: Int ) : OnPageChangeListener {
    @DimenRes
    private var marginRes = 0

    /**
     * A value of 0 means no resource was set, so the dp fallbacks below are used.
     */
    @DimenRes
    private var sizeRes = 0
    private var dotCount = 0
    private var selectedPosition = 0
    private val dotSizeDp = 12
    private val marginDp = 12

    /**
     * Does nothing without a container or with a count of 0 or less. The listener is removed
     * before being added, so repeated refresh calls leave only one registration.
     */
    private fun createDots() {
        if (container == null) {
            return
        }
        if (dotCount <= 0) {
            return
        }
        viewPager.removeOnPageChangeListener(this)
        viewPager.addOnPageChangeListener(this)
        val resources = context.resources

        // Remove all old items
        container.removeAllViews()

        // Create enough dots to represent each image.
        for (i in 0 until dotCount) {
            // Create an empty view with a drawable background
            val dot = View(context)

            // Get dimensions in pixels
            val dotSize = if (sizeRes != 0) resources.getDimensionPixelSize(sizeRes) else (resources.displayMetrics.density * dotSizeDp).toInt()
            // The fallback scales by the full density. At density 2.625 it becomes 2.625 × 12 = 31 px.
            val dotMargin = if (marginRes != 0) resources.getDimensionPixelSize(marginRes) else (resources.displayMetrics.density * marginDp).toInt()

            // Set layout params
            val paramsDot = LinearLayout.LayoutParams(dotSize, dotSize)
            // Each dot gets a left margin and only the last one also gets a right margin, so every
            // gap is the same size. Three dots with margin 31 give 31, dot, 31, dot, 31, dot, 31.
            paramsDot.setMargins(
                dotMargin,
                0,
                if (i == dotCount - 1) dotMargin else 0,
                0
            )
            dot.layoutParams = paramsDot
            dot.setBackgroundResource(dotDrawableRes)
            // The first dot starts selected; refresh then replaces this selection with
            // selectedPosition.
            dot.isSelected = (i == 0)
            container.addView(dot)
        }
    }

    /**
     * Selects only the child whose index equals position. A position outside the children leaves
     * every dot unselected.
     */
    private fun updateSelection(position: Int) {
        if (container == null) {
            return
        }

        // Unselect old dot and select new one.
        for (i in 0 until container.childCount) {
            val dot = container.getChildAt(i)
            dot.isSelected = (i == position)
        }
    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
    }

    /**
     * With dotCount 3, position 0 maps to dot 2, position 4 maps to dot 0, and position 2 maps to
     * dot 1.
     */
    override fun onPageSelected(position: Int) {
        // Wraps around
        val selectedItem = if (position == 0) {
            dotCount - 1
        } else if (position == dotCount + 1) {
            0
        } else {
            position - 1
        }
        updateSelection(selectedItem)
    }

    override fun onPageScrollStateChanged(state: Int) {}

    /**
     * This is only stored; paging does not update it, and it is applied at the next refresh.
     */
    fun setSelectedPosition(position: Int) {
        selectedPosition = position
    }

    fun setDotCount(dotCount: Int) {
        this.dotCount = dotCount
    }

    fun setSizeRes(@DimenRes sizeRes: Int) {
        this.sizeRes = sizeRes
    }

    fun setMarginRes(@DimenRes marginRes: Int) {
        this.marginRes = marginRes
    }

    fun refresh() {
        createDots()
        updateSelection(selectedPosition)
    }

    init {
        if (context == null) {
            throw IllegalArgumentException("context cannot be null")
        }
        if (container == null) {
            throw IllegalArgumentException("containerView cannot be null")
        }
        if (viewPager == null) {
            throw IllegalArgumentException("ViewPager cannot be null")
        }
        if (viewPager.adapter == null) {
            throw IllegalArgumentException("ViewPager does not have an adapter set on it.")
        }
    }
}
