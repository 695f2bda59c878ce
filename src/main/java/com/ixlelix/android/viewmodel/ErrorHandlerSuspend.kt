/*
 * Logs any throwable it receives and does nothing else, leaving the flow collector untouched, so
 * the error goes no further.
 */
package com.ixlelix.android.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import app.booking.util.logThrowable

object ErrorHandlerSuspend : suspend (FlowCollector<*>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<*>, error: Throwable) {
        logThrowable(error)
    }
}
