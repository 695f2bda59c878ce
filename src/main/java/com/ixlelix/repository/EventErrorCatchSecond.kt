package com.ixlelix.repository

import com.ixlelix.android.datamodel.ErrorResponse
import kotlinx.coroutines.flow.FlowCollector

internal class EventErrorCatchSecond {
    /**
     * Converts a caught throwable into a single ErrorResult emitted downstream instead of
     * rethrowing.
     */
    suspend operator fun <T> invoke(
        downstream: FlowCollector<RepositoryResult<T>>,
        cause: Throwable
    ) {
        downstream.emit(
            RepositoryResult.ErrorResult(
                ErrorResponse(
                    title = cause.message ?: "Unknown error while getting events"
                )
            )
        )
    }
}
