/*
 * Converts a Throwable into exactly one RepositoryResult.ErrorResult emission. It has the
 * collector-and-cause shape of a Flow.catch handler.
 */
package com.ixlelix.repository

import com.ixlelix.android.datamodel.ErrorResponse
import kotlinx.coroutines.flow.FlowCollector

internal class DestinationErrorHandler : suspend (FlowCollector<RepositoryResult<Nothing>>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<RepositoryResult<Nothing>>, cause: Throwable) {
        // A cause with a null message still yields a non-empty, fixed text.
        val errorMessage =
            cause.message ?: "Unknown Error getting destination recommendations"
        // The messages list always holds exactly one entry.
        val errorResponse = ErrorResponse().apply {
            messages = listOf(errorMessage)
        }
        collector.emit(RepositoryResult.ErrorResult(errorResponse))
    }
}
