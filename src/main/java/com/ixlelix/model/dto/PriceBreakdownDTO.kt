/*
 * Wraps the list of quote line items that forms a price breakdown.
 */
package com.ixlelix.model.dto

data class PriceBreakdownDTO(
    val items: List<QuoteLineItemDTO>
)
