/*
 * Same conversion as EventErrorCatch: the caught throwable becomes one ErrorResult emitted
 * downstream, and the flow ends with that value rather than rethrowing.
 */
package com.ixlelix.repository

import com.ixlelix.android.datamodel.ErrorResponse
import kotlinx.coroutines.flow.FlowCollector

internal class EventErrorCatchSecond : suspend (FlowCollector<RepositoryResult<Nothing>>, Throwable) -> Unit {
    override suspend fun invoke(
        downstream: FlowCollector<RepositoryResult<Nothing>>,
        cause: Throwable
    ) {
        // Falls back to fixed text when the cause has no message.
        downstream.emit(
            RepositoryResult.ErrorResult(
                ErrorResponse(
                    message = cause.message ?: "Unknown error while getting events"
                )
            )
        )
    }
}
