/*
 * Runs once after the next layout: the listener detaches itself, shifts the list right by its full
 * width, then animates it back before a runnable scrolls to the spot.
 */
package com.ixlelix.android.ui.search

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import billing.BillingViewModel

/**
 * After the next layout, slides the list in from the right and then scrolls it to the spot.
 */
class ScrollOnLayoutListener(
    private val recyclerView: RecyclerView,
    private val fragment: SearchResultsMapFragment,
    private val spotHolder: BillingViewModel
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Removing first keeps later layouts from restarting the slide.
        v.removeOnLayoutChangeListener(this)
        recyclerView.translationX = recyclerView.width.toFloat()
        recyclerView
            .animate()
            .translationX(0f)
            .setStartDelay(50L)
            .setDuration(500L)
            .withEndAction(ScrollToSpotRunnable(fragment, spotHolder))
            .start()
    }
}
