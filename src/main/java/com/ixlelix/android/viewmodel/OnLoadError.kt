/*
 * Logs the error, then asks the attached view, if any, to show its empty state.
 */
package com.ixlelix.android.viewmodel

import app.booking.util.logThrowable
import kotlinx.coroutines.flow.FlowCollector

class OnLoadError(private val homeViewModel: HomeViewModel) {
  suspend operator fun invoke(collector: FlowCollector<*>, error: Throwable) {
    logThrowable(error)
    homeViewModel.view?.showEmptyState()
  }
}
