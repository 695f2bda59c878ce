package com.ixlelix.repository

import util.logThrowable
import kotlinx.coroutines.flow.FlowCollector

class FlowErrorHandler {
    /**
     * Only logs; nothing is emitted to the collector and the error is not rethrown.
     */
    suspend operator fun invoke(collector: FlowCollector<*>, it: Throwable) {
        logThrowable(it)
    }
}
