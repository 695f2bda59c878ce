/*
 * Describes one quote line item; its optional breakdown holds nested line items of this same type.
 */
package com.ixlelix.android.network.responses

data class QuoteLineItemResponse(
    val price: CurrencyResponse,
    val type: String,
    val shortDescription: String,
    val fullDescription: String,
    val priceBreakdown: PriceBreakdownResponse?
) {
    data class PriceBreakdownResponse(
        val items: List<QuoteLineItemResponse>
    )
}
