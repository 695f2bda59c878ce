/*
 * Reacts to a cancel-eligibility result by emitting a LoadingState and then either a
 * ScheduleState, when cancelling is allowed, or a DelayState for the reservation's rental id.
 */
package com.ixlelix.android.viewmodel

import app.model2.ReservationModel
import app.state.DelayState
import app.state.LoadingState
import app.state.ScheduleState
import app.state.emit
import com.ixlelix.model.dto.CancelEligibilityDTO
import com.ixlelix.model.dto.isCancelAllowed
import kotlinx.coroutines.flow.FlowCollector

class CancelEligibilityCollector internal constructor(
  private val viewModel: ReservationDetailViewModel,
  private val reservation: ReservationModel
) : FlowCollector<CancelEligibilityDTO> {
  override suspend fun emit(value: CancelEligibilityDTO) {
    // LoadingState always comes before the outcome state, so observers see both in that order.
    emit(LoadingState(), viewModel.stateRelay)
    if (value.isCancelAllowed) {
      emit(ScheduleState(reservation.rentalId, reservation.isMonthly), viewModel.stateRelay)
    } else {
      emit(DelayState(reservation.rentalId), viewModel.stateRelay)
    }
  }
}
