package com.ixlelix.android.viewmodel

import com.ixlelix.android.model.CrossSellItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.mapper.ProductRecommendationDTO

private class CrossSellItemsFlow(
    private val source: Flow<List<ProductRecommendationDTO>>,
) : Flow<List<CrossSellItem>> {
    /**
     * Wraps the source so every upstream list is mapped item by item on collection.
     */
    override suspend fun collect(collector: FlowCollector<List<CrossSellItem>>) {
        source.collect(CrossSellItemsCollector(collector))
    }
}
