/*
 * Holds a quote's orders, line items, total and advertised prices, and optional meta.
 */
package app.quote.model

data class QuoteModel(
        val order: List<QuoteOrderModel>,
        val items: List<QuoteLineItemModel>,
        val totalPrice: CurrencyModel,
        val advertisedPrice: CurrencyModel,
        val meta: QuoteMetaModel?
)
