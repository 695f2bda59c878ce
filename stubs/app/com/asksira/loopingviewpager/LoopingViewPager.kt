package com.asksira.loopingviewpager

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

/**
 * Stand-in for com.asksira.android:loopingviewpager (not served by the registry): a ViewPager that
 * loops over a [LoopingPagerAdapter]. An infinite adapter of n > 1 items has n + 2 pages, a copy of
 * the last item before the first and of the first after the last; when the pager comes to rest on
 * one of those copies it moves, without animation, to the real page it shows.
 */
open class LoopingViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewPager(context, attrs) {

    init {
        addOnPageChangeListener(object : SimpleOnPageChangeListener() {
            override fun onPageScrollStateChanged(state: Int) {
                if (state == SCROLL_STATE_IDLE) wrapAround()
            }
        })
    }

    override fun setAdapter(adapter: PagerAdapter?) {
        super.setAdapter(adapter)
        // An infinite pager opens on the first real page, not on the copy of the last one.
        if (adapter is LoopingPagerAdapter<*> && adapter.isLooping) setCurrentItem(1, false)
    }

    private fun wrapAround() {
        val looping = adapter as? LoopingPagerAdapter<*> ?: return
        if (!looping.isLooping) return
        val count = looping.count
        when (currentItem) {
            0 -> setCurrentItem(count - 2, false)
            count - 1 -> setCurrentItem(1, false)
        }
    }
}
