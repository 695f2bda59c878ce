/*
 * Renders each loaded reservation, starts a booking event for vehicle action items, and then loads
 * ad attributes with the item's url.
 */
package com.ixlelix.android.viewmodel

import app.common.config.ActionItemConfig
import app.model2.ReservationModel
import com.ixlelix.android.fragment.ActionItem
import kotlinx.coroutines.flow.FlowCollector

class ReservationCollector internal constructor(
    private val viewModel: ReservationDetailViewModel,
    private val actionItem: ActionItem
) : FlowCollector<ReservationModel> {
    override suspend fun emit(value: ReservationModel) {
        viewModel.renderReservation(value)
        when (actionItem.type) {
            ActionItemConfig.Type.VEHICLE -> {
                // isInProgress lets the booking event fire only once while the flag is set. This
                // collector sets the flag, and nothing here resets it.
                if (!viewModel.isInProgress) {
                    viewModel.isInProgress = true
                    viewModel.emitBookingEvent(value)
                }
            }
            else -> {}
        }

        viewModel.loadAdAttributes(value, actionItem.url)
    }
}
