/*
 * Logs a spot-load failure with a warning that names the spot, then logs the throwable. No
 * listener is notified.
 */
package com.ixlelix.android.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import app.booking.util.logThrowable
import timber.log.Timber

class SpotLoadErrorHandler(
    private val viewModel: CheckoutViewModel
) : suspend (FlowCollector<*>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<*>, error: Throwable) {
        // When the view model has no spot ID, the current facility's ID is logged instead.
        val spotId = viewModel.spotId ?: viewModel.currentFacility?.id
        Timber.w("Cannot fetch spot on checkout. Spot ID: $spotId")
        logThrowable(error)
    }
}
