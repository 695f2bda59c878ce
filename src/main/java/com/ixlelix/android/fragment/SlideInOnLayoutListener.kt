package com.ixlelix.android.fragment

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ixlelix.android.viewmodel.SearchViewModel

/**
 * [View.OnLayoutChangeListener] that slides the spot list into view, scrolling to a selected [Spot], if one is present.
 * @property fragment [SearchResultsMapFragment] which is scrolling to next [Spot].
 * @property searchViewModel Provides the selected [Spot].
 */
internal class SlideInOnLayoutListener(
    private val recyclerView: RecyclerView,
    private val fragment: SearchResultsMapFragment,
    private val searchViewModel: SearchViewModel,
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
        oldBottom: Int,
    ) {
        // Removed at once so that the slide-in runs on the first layout only and not on every
        // later layout pass.
        v.removeOnLayoutChangeListener(this)

        // slide in the recyclerView and then run view scrolling logic
        recyclerView.translationX = recyclerView.width.toFloat()
        // After a 50 ms delay the list slides in over 500 ms, and scrolling waits until it has
        // settled.
        recyclerView.animate().translationX(0f).setStartDelay(50L).setDuration(500L)
            .withEndAction(ScrollToSpotRunnable(fragment, searchViewModel)).start()
    }
}
