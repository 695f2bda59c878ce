package com.ixlelix.repository

import kotlinx.coroutines.flow.FlowCollector
import util.logThrowable

/**
 * Logs the failure and emits nothing, so the flow just ends.
 */
class FlowErrorHandler : suspend (FlowCollector<*>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<*>, cause: Throwable) {
        cause.logThrowable()
    }
}
