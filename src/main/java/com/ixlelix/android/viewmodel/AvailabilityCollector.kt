/*
 * Turns an availability result for a reservation-update action into a state on the view model's
 * relay. An available result becomes a ReservationUpdate, while a null or unavailable one prompts
 * a reservation lookup and a WindowState.
 */
package com.ixlelix.android.viewmodel

import app.actions.ReservationUpdateAction
import app.state.ReservationUpdate
import app.state.WindowState
import app.state.emit
import com.ixlelix.model.dto.ReservationAvailabilityDTO
import mvi.Action2
import kotlinx.coroutines.flow.FlowCollector
import java.util.concurrent.TimeUnit

class AvailabilityCollector internal constructor(
  private val action: Action2,
  private val viewModel: ReservationDetailViewModel
) : FlowCollector<ReservationAvailabilityDTO?> {
  override suspend fun emit(value: ReservationAvailabilityDTO?) {
    // The cast throws if the action is not a ReservationUpdateAction.
    val reservationUpdate = action as ReservationUpdateAction
    if (value != null && value.isAvailable) {
      emit(
        ReservationUpdate(
          reservationId = reservationUpdate.reservationId,
          availability = value,
          updateType = reservationUpdate.updateType
        ),
        viewModel.stateRelay
      )
    } else {
      val reservation = viewModel.getReservationUseCase.execute(reservationUpdate.reservationId)
      // durationIsDecreasing is true only when the action's end is earlier than the stored
      // reservation end, and false when either is missing. timeUntilStart is whole minutes, so a
      // start 150000 ms away gives 2.
      emit(
        WindowState(
          reservationId = reservationUpdate.reservationId,
          durationIsDecreasing = reservation?.let {
            (reservationUpdate.end?.time ?: return@let null).time < it.endTime.time
          } ?: false,
          timeUntilStart = reservation?.startTime
            ?.time
            ?.minus(System.currentTimeMillis())
            ?.let { TimeUnit.MILLISECONDS.toMinutes(it) }
        ),
        viewModel.stateRelay
      )
    }
  }
}
