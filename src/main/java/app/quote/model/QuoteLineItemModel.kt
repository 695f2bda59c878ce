/*
 * Describes one priced line item, which may hold nested breakdown items.
 */
package app.quote.model

data class QuoteLineItemModel(
        val price: CurrencyModel,
        val type: String,
        val shortDescription: String,
        val fullDescription: String,
        val priceBreakdown: List<QuoteLineItemModel>?
)
