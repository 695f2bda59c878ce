/*
 * Lets a child take touch gestures by asking the parent not to intercept them, except while the
 * surrounding view tree is scrolling. Scroll-change events set a scrolling flag, and a delayed
 * reset clears it once no scroll event has arrived for 500 ms.
 */
package com.ixlelix.android.widget

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout

class TouchableWrapper(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private val debounceDelay = 500L

    private var scrolling = false

    private val handler = Handler(Looper.getMainLooper())

    private val scrollListener = ViewTreeObserver.OnScrollChangedListener { onScrollChanged(this) }

    private fun onScrollChanged(wrapper: TouchableWrapper) {
        if (!wrapper.scrolling) {
            wrapper.scrolling = true
        }
        // Removing the pending reset before posting a new one restarts the 500 ms window on every
        // scroll event.
        wrapper.handler.removeCallbacksAndMessages(null)
        wrapper.handler.postDelayed({ resetScrolling(wrapper) }, wrapper.debounceDelay)
    }

    private fun resetScrolling(wrapper: TouchableWrapper) {
        wrapper.scrolling = false
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (!scrolling) {
            parent?.requestDisallowInterceptTouchEvent(true)
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The parent must be a ViewGroup; any other parent throws ClassCastException here.
        val view = this.parent as ViewGroup
        view.viewTreeObserver?.addOnScrollChangedListener(scrollListener)
    }

    override fun onDetachedFromWindow() {
        viewTreeObserver?.removeOnScrollChangedListener(scrollListener)
        handler.removeCallbacksAndMessages(null)
        scrolling = false
        super.onDetachedFromWindow()
    }

    companion object
}
