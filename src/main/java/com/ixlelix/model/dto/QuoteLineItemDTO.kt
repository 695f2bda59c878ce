/*
 * Describes one priced quote line, with its texts and an optional price breakdown.
 */
package com.ixlelix.model.dto

data class QuoteLineItemDTO(
    val price: CurrencyDTO,
    val type: String,
    val shortDescription: String,
    val fullDescription: String,
    val priceBreakdown: PriceBreakdownDTO?
)
