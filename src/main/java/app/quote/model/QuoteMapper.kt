/*
 * Maps a quote DTO to QuoteModel by passing each order, line item and price through its own
 * mapper; meta stays null when absent.
 */
package app.quote.model

import com.ixlelix.model.dto.QuoteDTO

fun QuoteDTO.toQuoteModel(): QuoteModel {
    val order = order.map { it.toQuoteOrderModel() }
    val items = items.map { it.toQuoteLineItemModel() }
    val totalPrice = totalPrice.toCurrencyModel()
    val advertisedPrice = advertisedPrice.toCurrencyModel()
    val meta = meta?.toQuoteMetaModel()

    return QuoteModel(order, items, totalPrice, advertisedPrice, meta)
}
