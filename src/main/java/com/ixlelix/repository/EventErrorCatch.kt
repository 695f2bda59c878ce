package com.ixlelix.repository

import com.ixlelix.android.datamodel.ErrorResponse
import kotlinx.coroutines.flow.FlowCollector

internal class EventErrorCatch {
    /**
     * Turns a flow failure into an ErrorResult emission, so collectors see a value instead of an
     * exception.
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
