/*
 * Turns any error thrown upstream into a single ErrorResult emitted downstream, so collectors get
 * a value instead of the exception.
 */
package com.ixlelix.repository

import com.ixlelix.android.datamodel.ErrorResponse
import kotlinx.coroutines.flow.FlowCollector

internal class EventErrorCatch : suspend (FlowCollector<RepositoryResult<Nothing>>, Throwable) -> Unit {
    override suspend fun invoke(
        downstream: FlowCollector<RepositoryResult<Nothing>>,
        cause: Throwable
    ) {
        // A throwable's message may be null, so a fixed fallback text is used then.
        downstream.emit(
            RepositoryResult.ErrorResult(
                ErrorResponse(
                    message = cause.message ?: "Unknown error while getting events"
                )
            )
        )
    }
}
