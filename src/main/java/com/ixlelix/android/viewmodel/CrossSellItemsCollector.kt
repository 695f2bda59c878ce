package com.ixlelix.android.viewmodel

import com.ixlelix.android.model.CrossSellItem
import com.ixlelix.android.model.toCrossSellItem
import kotlinx.coroutines.flow.FlowCollector
import app.mapper.ProductRecommendationDTO

private class CrossSellItemsCollector(private val downstream: FlowCollector<List<CrossSellItem>>) :
    FlowCollector<List<ProductRecommendationDTO>> {
    override suspend fun emit(dtos: List<ProductRecommendationDTO>) {
        // An empty list is forwarded as an empty list, not skipped.
        downstream.emit(dtos.map { it.toCrossSellItem() })
    }
}
