package com.ixlelix.android.ui.search

import billing.BillingViewModel

/**
 * Marks the spot list as animated and scrolls it to the given spot, if the adapter holds it.
 */
internal class ScrollToSpotRunnable(
    private val fragment: SearchResultsMapFragment,
    private val spotHolder: BillingViewModel
) : Runnable {
    override fun run() {
        fragment.isSpotListAnimated = true
        // A spot missing from the adapter means no scroll, but the list is still marked as
        // animated.
        fragment.spotAdapter.findSpotPosition(spotHolder.spot)?.let {
            fragment.scrollToPosition(it.toInt(), true)
        }
    }
}
