/*
 * Failure handler that only logs the throwable and emits nothing to the collector.
 */
package com.ixlelix.android.viewmodel

import app.booking.util.logThrowable
import kotlinx.coroutines.flow.FlowCollector

class ErrorLogger {
  suspend operator fun <T> invoke(collector: FlowCollector<T>, failure: Throwable) {
    failure.logThrowable()
  }
}
