/*
 * Logs a reservation load failure through Timber and replaces the screen state with EmptyState on
 * the view model's relay.
 */
package com.ixlelix.android.viewmodel

import app.state.EmptyState
import app.state.emit
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

class ReservationErrorHandler internal constructor(
  private val viewModel: ReservationDetailViewModel
) {
  suspend operator fun <T> invoke(collector: FlowCollector<T>, failure: Throwable) {
    Timber.e(failure)
    emit(EmptyState, viewModel.stateRelay)
  }
}
