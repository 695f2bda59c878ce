/*
 * Logs the received throwable, then asks the home view model's view, if present, to handle a back
 * press.
 */
package com.ixlelix.android.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import app.booking.util.logThrowable

private class ErrorHandlingCoroutine(private val viewModel: HomeViewModel) {
  suspend operator fun invoke(collector: FlowCollector<*>, error: Throwable) {
    logThrowable(error)
    viewModel.view?.onBackPressed()
  }
}
