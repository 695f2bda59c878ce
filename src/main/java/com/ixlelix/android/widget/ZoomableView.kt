/*
 * Passes touch events to BaseZoomableView. If its handling throws an IllegalArgumentException, the
 * exception is printed and the event is reported as not consumed instead of propagating.
 */
package com.ixlelix.android.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import zoom.BaseZoomableView

class ZoomableView : BaseZoomableView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        try {
            return super.onTouchEvent(ev)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
        return false
    }
}
