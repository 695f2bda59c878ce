/*
 * Handles a spot-fetch failure on checkout: it logs the throwable, warns with the requested spot
 * ID, and notifies the view model's listener with a fetch-spot error.
 */
package com.ixlelix.android.viewmodel

import com.ixlelix.android.viewmodel.CheckoutViewModel.CheckoutNotification
import com.ixlelix.android.viewmodel.CheckoutViewModel.CheckoutNotificationType
import kotlinx.coroutines.flow.FlowCollector
import app.booking.util.logThrowable
import timber.log.Timber

class SpotFetchErrorHandler(
    private val spotId: Long?,
    private val viewModel: CheckoutViewModel
) : suspend (FlowCollector<*>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<*>, error: Throwable) {
        logThrowable(error)
        Timber.w("Cannot fetch spot on checkout. Spot ID: $spotId")
        // If the listener is null, the failure is logged but nothing is shown to the user.
        viewModel.listener?.onNotification(
            CheckoutNotification(
                CheckoutNotificationType.FETCH_SPOT_ERROR
            )
        )
    }
}
