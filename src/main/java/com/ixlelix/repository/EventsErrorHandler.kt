/*
 * Converts a Throwable into one RepositoryResult.ErrorResult emission, in the collector-and-cause
 * handler shape used with Flow.catch.
 */
package com.ixlelix.repository

import com.ixlelix.android.datamodel.ErrorResponse
import kotlinx.coroutines.flow.FlowCollector

internal class EventsErrorHandler : suspend (FlowCollector<RepositoryResult<Nothing>>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<RepositoryResult<Nothing>>, cause: Throwable) {
        // A null message falls back to a fixed text.
        val errorMessage = cause.message ?: "Unknown error while getting events"
        // DestinationErrorHandler fills the messages list, but this handler passes the text
        // through the message constructor parameter.
        collector.emit(value = RepositoryResult.ErrorResult(error = ErrorResponse(
            message = errorMessage
        )))
    }
}
