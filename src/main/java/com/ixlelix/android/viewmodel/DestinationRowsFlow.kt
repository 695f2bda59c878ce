package com.ixlelix.android.viewmodel

import com.ixlelix.android.model.DestinationRow
import com.ixlelix.repository.RepositoryResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.mapper.DestinationRecommendation

private class DestinationRowsFlow(
    private val source: Flow<RepositoryResult<List<DestinationRecommendation>>>,
) : Flow<List<DestinationRow>> {
    /**
     * Adapts the source lazily: each collect starts a fresh upstream collection that emits one row
     * list per upstream result.
     */
    override suspend fun collect(collector: FlowCollector<List<DestinationRow>>) {
        source.collect(DestinationRowsCollector(collector))
    }
}
