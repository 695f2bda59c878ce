/*
 * Runnable that reports the pending spot-id count through trackReviewRating and then clears the
 * pending ids.
 */
package com.ixlelix.android.viewmodel

import app.model2.ReservationModel

internal class ClearResultsRunnable(
    private val viewModel: HomeViewModel,
    private val recentReservation: ReservationModel
) : Runnable {
    override fun run() {
        // With zero or one pending id nothing is tracked and the collection is left as is.
        if (viewModel.pendingSpotIds.size > 1) {
            viewModel.ixleLixAnalytics.trackReviewRating(
                recentReservation.facility?.images?.size,
                viewModel.pendingSpotIds.size,
                recentReservation.reservationType.label
            )
            viewModel.pendingSpotIds.clear()
        }
    }
}
