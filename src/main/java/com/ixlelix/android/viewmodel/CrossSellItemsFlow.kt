/*
 * Presents a flow of recommendation DTO lists as a flow of cross-sell card lists, mapping each
 * emission through CrossSellItemsCollector.
 */
package com.ixlelix.android.viewmodel

import com.ixlelix.android.model.CrossSellCardItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.mapper.ProductRecommendationDTO

internal class CrossSellItemsFlow(
    private val source: Flow<List<ProductRecommendationDTO>>,
) : Flow<List<CrossSellCardItem>> {
    override suspend fun collect(collector: FlowCollector<List<CrossSellCardItem>>) {
        // Each collect call collects the source again, so the mapping runs once per collector.
        source.collect(CrossSellItemsCollector(collector))
    }
}
