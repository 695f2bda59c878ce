package com.ixlelix.android.viewmodel

import com.ixlelix.android.datamodel.Spot
import kotlinx.coroutines.flow.FlowCollector

class SpotCollector(
    private val viewModel: CheckoutViewModel
) : FlowCollector<Spot> {
    override suspend fun emit(value: Spot) {
        handleSpot(viewModel, value)
    }
}

/**
 * A spot without a facility is skipped entirely, so the operator info is not fetched and
 * operatorInfoReady stays unchanged.
 */
private suspend fun handleSpot(viewModel: CheckoutViewModel, spot: Spot) {
    spot.facility?.let { facility ->
        viewModel.apply {
            val operatorInfo = fetchOperatorInfo(facility.facilityId)
            initialize(facility, spot, operatorInfo)
            // The ready flag is set only after the spot info has been applied.
            operatorInfoReady.value = true
            updateFacilityDetails()
        }
    }
}
