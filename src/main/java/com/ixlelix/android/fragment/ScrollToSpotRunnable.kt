package com.ixlelix.android.fragment

import com.ixlelix.android.viewmodel.SearchViewModel

/**
 * [Runnable] run when the spot list's slide-in animation ends.
 * Scrolls the spot list to the selected [Spot], if one is present.
 * @property fragment [SearchResultsMapFragment] which is scrolling to next [Spot].
 * @property searchViewModel Provides the selected [Spot].
 */
internal class ScrollToSpotRunnable(
    private val fragment: SearchResultsMapFragment,
    private val searchViewModel: SearchViewModel,
) : Runnable {
    override fun run() {
        // The list is marked as shown before scrolling, even when no spot is selected.
        fragment.setSpotListShown(true)
        val spotPosition = fragment.spotAdapter.indexOfSpot(searchViewModel.selectedSpot)
        // A null position means the selected spot is absent from the list, so no scroll happens.
        if (spotPosition != null) {
            fragment.scrollToPositionOf(spotPosition, smooth = true)
        }
    }
}
