/*
 * Collects the spots flow into the view model, sending each spot to SpotCollector and load
 * failures to SpotLoadErrorHandler.
 */
package com.ixlelix.android.viewmodel

import com.ixlelix.android.datamodel.Spot
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch

// Spot collector Flow handler
internal class CollectSpotsAction(
    private val spots: Flow<Spot>,
    private val viewModel: CheckoutViewModel
) {
    suspend fun collectSpots() {
        // catch only sees errors from upstream, so errors thrown inside SpotCollector are not
        // handled here.
        spots
            .catch(SpotLoadErrorHandler(viewModel))
            .collect(SpotCollector(viewModel))
    }
}
