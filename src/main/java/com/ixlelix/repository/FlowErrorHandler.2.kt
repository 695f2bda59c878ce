package com.ixlelix.repository

import app.booking.util.logThrowable
import kotlinx.coroutines.flow.FlowCollector

class FlowErrorHandler {
    /**
     * Only logs; nothing is emitted to the collector and the error is not rethrown.
     */
    suspend operator fun invoke(collector: FlowCollector<*>, it: Throwable) {
        logThrowable(it)
    }
}
