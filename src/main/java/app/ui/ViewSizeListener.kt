package app.ui

import android.view.View
import android.view.ViewTreeObserver

/**
 * Removes itself on the first global layout and passes the view's
 * [View.getMeasuredWidth] and its [View.getMeasuredHeight] without
 * vertical padding to [block].
 */
class ViewSizeListener(
    private val view: View,
    private val block: (Int, Int) -> Unit
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // Removed before reading sizes so block runs once only, even when later layouts happen.
        view.viewTreeObserver
            ?.removeOnGlobalLayoutListener(this)
        val w = view.measuredWidth
        // Height excludes top and bottom padding; width keeps its horizontal padding.
        val h = view.measuredHeight - view.paddingTop - view.paddingBottom
        block(w, h)
    }
}
