/*
 * Both touch entry points get the same guard, so an IllegalArgumentException from either is
 * printed and the event is reported as not handled; other exception types still propagate.
 */
package com.ixlelix.android.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.asksira.loopingviewpager.LoopingViewPager

/**
 * A [LoopingViewPager] that catches [IllegalArgumentException]s thrown while handling touch
 * events instead of letting them crash the app.
 */
class SafeViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : LoopingViewPager(context, attrs) {

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return try {
            super.onInterceptTouchEvent(ev)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
            // Returning false after a failure leaves the event with the children instead of
            // intercepting it.
            false
        }
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return try {
            super.onTouchEvent(ev)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
            // Returning false tells the parent this view did not consume the event.
            false
        }
    }
}
