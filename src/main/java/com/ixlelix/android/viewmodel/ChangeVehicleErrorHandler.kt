/*
 * Logs a vehicle-change failure and emits an ErrorState wrapping it, tagged with the action's
 * second id. The action must be an IdPair, or the cast throws.
 */
package com.ixlelix.android.viewmodel

import app.actions.IdPair
import app.state.ErrorState
import app.state.emit
import mvi.Action2
import app.booking.util.logThrowable
import kotlinx.coroutines.flow.FlowCollector

class ChangeVehicleErrorHandler internal constructor(
  private val action: Action2,
  private val viewModel: ReservationDetailViewModel
) {
  suspend operator fun <T> invoke(collector: FlowCollector<T>, failure: Throwable) {
    failure.logThrowable()
    emit(ErrorState(failure, (action as IdPair).secondId), viewModel.stateRelay)
  }
}
