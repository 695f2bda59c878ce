/*
 * Loads the rate band for a reservation, reporting a loading state and then each result, and also
 * passes reservation updates on as a state. A load first sends a loading state with no band. It
 * then collects the repository flow in viewModelScope through RateBandCollector. Each emitted
 * band, including null, is posted to the main thread and sent as a non-loading state.
 */
package com.ixlelix.android.viewmodel

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.viewModelScope
import app.actions.LoadRateBandAction
import app.actions.UpdateReservationAction
import mvi.Action2
import app.state.RateBandFetchingState
import app.state.ReservationUpdatedState
import com.ixlelix.android.datamodel.RateBand
import com.ixlelix.repository.ReservationRepository
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import javax.inject.Inject

class RateBandViewModel @Inject constructor(private val reservationRepository: ReservationRepository) : BaseMviViewModel() {
    private class RateBandCollector(private val viewModel: RateBandViewModel) :
        FlowCollector<RateBand?> {
        private fun deliverRateBand(rateBand: RateBand?) {
            viewModel.sendState(RateBandFetchingState(rateBand, false))
        }

        override suspend fun emit(rateBand: RateBand?) {
            // emit returns without waiting for delivery, and the posted deliveries run in order on
            // the main looper.
            Handler(Looper.getMainLooper()).post { deliverRateBand(rateBand) }
        }
    }

    override fun interpret(action: Action2) {
        if (action is LoadRateBandAction) {
            sendState(RateBandFetchingState(null, true))
            // Each load action launches its own collection, which lasts as long as the flow or
            // viewModelScope.
            viewModelScope.launch {
                reservationRepository.getReservationRate(action.reservation.rentalId)
                    .collect(RateBandCollector(this@RateBandViewModel))
            }
        } else if (action is UpdateReservationAction) {
            sendState(ReservationUpdatedState(action.reservation))
        }
    }
}
