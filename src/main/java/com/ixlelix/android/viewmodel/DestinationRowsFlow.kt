/*
 * Presents a flow of repository results for destination recommendations as a flow of destination
 * row lists. Each emission goes through DestinationRowsCollector.
 */
package com.ixlelix.android.viewmodel

import com.ixlelix.android.model.DestinationCardRowItem
import com.ixlelix.repository.RepositoryResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.mapper.DestinationRecommendation

internal class DestinationRowsFlow(
    private val source: Flow<RepositoryResult<List<DestinationRecommendation>>>,
) : Flow<List<DestinationCardRowItem>> {
    override suspend fun collect(collector: FlowCollector<List<DestinationCardRowItem>>) {
        // Each collect call starts a new collection of the source.
        source.collect(DestinationRowsCollector(collector))
    }
}
