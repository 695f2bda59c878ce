/*
 * Keeps this list from intercepting touches that land inside a row's image pager, so those
 * gestures stay with the pager. Any touch outside a pager falls through to the normal RecyclerView
 * interception.
 */
package com.ixlelix.android.widget.recyclerview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.res2.ResourceIds
import com.ixlelix.android.widget.AsyncImageViewPager

class QuickRebookRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    @SuppressLint("ClickableViewAccessibility")
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // findChildViewUnder takes coordinates in this list's space and returns null for touches
        // between rows or on empty space, which skips straight to the default handling.
        findChildViewUnder(ev.x, ev.y)?.let { view ->
            view.findViewById<AsyncImageViewPager>(ResourceIds.imagePager)?.let {
                if (Rect()
                        .also { rect ->
                            it.getDrawingRect(rect)
                            // getDrawingRect gives the pager's bounds in its own coordinates.
                            // Offsetting them into this view's coordinates is what makes them
                            // comparable with ev.x and ev.y; without it the rectangle would sit at
                            // the list's top-left corner.
                            offsetDescendantRectToMyCoords(it, rect)
                        }.takeIf {
                            // Event coordinates are truncated to ints, and Rect.contains excludes
                            // the right and bottom edges.
                            it.contains(ev.x.toInt(), ev.y.toInt())
                        } != null
                ) {
                    /**
                     * Entering here means we're hitting the image pager, so the list
                     * doesn't intercept the touch event.
                     */
                    return false
                }
            }
        }
        return super.onInterceptTouchEvent(ev)
    }
}
