/*
 * On any cancel-eligibility failure, emits LoadingState and then DelayState for the rental, the
 * same sequence CancelEligibilityCollector uses when cancelling is not allowed, and then logs the
 * failure.
 */
package com.ixlelix.android.viewmodel

import app.model2.ReservationModel
import app.booking.util.logThrowable
import app.state.DelayState
import app.state.LoadingState
import app.state.emit
import kotlinx.coroutines.flow.FlowCollector

class CancelErrorHandler internal constructor(
  private val viewModel: ReservationDetailViewModel,
  private val reservation: ReservationModel
) {
  suspend operator fun <T> invoke(collector: FlowCollector<T>, failure: Throwable) {
    emit(LoadingState(), viewModel.stateRelay)
    emit(DelayState(reservation.rentalId), viewModel.stateRelay)
    failure.logThrowable()
  }
}
