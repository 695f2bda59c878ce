/*
 * Turns repository results for destination recommendations into lists of destination rows for a
 * downstream collector. A success maps each recommendation to one row, and any other result yields
 * an empty list.
 */
package com.ixlelix.android.viewmodel

import com.ixlelix.android.model.DestinationCardRowItem
import com.ixlelix.android.model.toDestinationRow
import com.ixlelix.repository.RepositoryResult
import kotlinx.coroutines.flow.FlowCollector
import app.mapper.DestinationRecommendation
import timber.log.Timber

internal class DestinationRowsCollector(private val downstream: FlowCollector<List<DestinationCardRowItem>>) :
    FlowCollector<RepositoryResult<List<DestinationRecommendation>>> {
    override suspend fun emit(result: RepositoryResult<List<DestinationRecommendation>>) {
        val destinations =
            if (result is RepositoryResult.SuccessResult) {
                result.response.map { it.toDestinationRow() }
            } else {
                // Only error results are logged, and only when they carry an error with a first
                // message.
                if (result is RepositoryResult.ErrorResult) {
                    result.error?.firstMessage()?.let { Timber.e(it) }
                }
                emptyList()
            }

        // Downstream gets exactly one list per result, including on failure.
        downstream.emit(destinations)
    }
}
