/*
 * Logs a throwable and emits null in its place, so a nullable flow continues.
 */
package com.ixlelix.repository

import kotlinx.coroutines.flow.FlowCollector
import app.booking.util.logThrowable

object ThrowableLogger {

  suspend fun <T> FlowCollector<T?>.logAndEmitNull(throwable: Throwable) {
    logThrowable(throwable)
    emit(null)
  }

}
