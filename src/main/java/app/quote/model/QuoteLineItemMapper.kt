/*
 * Maps a quote line item DTO to its model, recursing into nested price breakdowns.
 */
package app.quote.model

import com.ixlelix.model.dto.QuoteLineItemDTO

fun QuoteLineItemDTO.toQuoteLineItemModel(): QuoteLineItemModel {
    val price = price.toCurrencyModel()
    val type = type
    val shortDescription = shortDescription
    val fullDescription = fullDescription
    // Stays null when the breakdown or its items are null.
    val priceBreakdown = priceBreakdown?.items?.map { it.toQuoteLineItemModel() }

    return QuoteLineItemModel(price, type, shortDescription, fullDescription, priceBreakdown)
}
