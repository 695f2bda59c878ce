/*
 * Maps a failure from the availability request into a state on the view model's relay, after
 * looking up the reservation to work out the minutes until its start. A RepositoryException with
 * an empty error becomes a PriceState and one with a message becomes a NotificationState. A
 * GenericRepositoryException becomes a SuccessState, and any other failure becomes a PriceState.
 */
package com.ixlelix.android.viewmodel

import app.actions.ReservationUpdateAction
import app.state.NotificationState
import app.state.PriceState
import app.state.SuccessState
import app.state.emit
import com.ixlelix.repository.GenericRepositoryException
import com.ixlelix.repository.RepositoryException
import mvi.Action2
import kotlinx.coroutines.flow.FlowCollector
import java.util.concurrent.TimeUnit

class AvailabilityErrorHandler internal constructor(
  private val viewModel: ReservationDetailViewModel,
  private val action: Action2
) {
  suspend operator fun <T> invoke(collector: FlowCollector<T>, failure: Throwable) {
    val reservationUpdate = this.action as ReservationUpdateAction
    // minutes is null when no reservation is found, and it is negative once the start has passed
    // because the difference is not clamped.
    val minutes = viewModel.getReservationUseCase.execute(reservationUpdate.reservationId)
      ?.startTime
      ?.let { TimeUnit.MILLISECONDS.toMinutes(it.time - System.currentTimeMillis()) }
    when (failure) {
      is RepositoryException -> {
        if (failure.error.isEmpty()) {
          emit(
            PriceState(reservationUpdate.reservationId, minutes),
            viewModel.stateRelay
          )
        } else {
          emit(
            NotificationState(reservationUpdate.reservationId, failure.error, minutes),
            viewModel.stateRelay
          )
        }
      }
      is GenericRepositoryException -> emit(SuccessState(), viewModel.stateRelay)
      else -> emit(PriceState(reservationUpdate.reservationId, minutes), viewModel.stateRelay)
    }
  }
}
