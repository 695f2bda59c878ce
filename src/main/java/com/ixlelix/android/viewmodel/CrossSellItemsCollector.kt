/*
 * Adapts a downstream collector of cross-sell card items so it accepts lists of recommendation
 * DTOs.
 */
package com.ixlelix.android.viewmodel

import com.ixlelix.android.model.CrossSellCardItem
import com.ixlelix.android.model.toCrossSellItem
import kotlinx.coroutines.flow.FlowCollector
import app.mapper.ProductRecommendationDTO

internal class CrossSellItemsCollector(private val downstream: FlowCollector<List<CrossSellCardItem>>) :
    FlowCollector<List<ProductRecommendationDTO>> {
    override suspend fun emit(dtos: List<ProductRecommendationDTO>) {
        // Each DTO becomes one card in the same order, and the whole list is forwarded as one
        // emission.
        downstream.emit(dtos.map { it.toCrossSellItem() })
    }
}
