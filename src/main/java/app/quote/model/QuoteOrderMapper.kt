/*
 * Maps an order DTO to QuoteOrderModel, copying its ids and time strings and mapping each line
 * item and the total price.
 */
package app.quote.model

import com.ixlelix.model.dto.QuoteOrderDTO

fun QuoteOrderDTO.toQuoteOrderModel(): QuoteOrderModel {
    val facilityID = facilityID
    val starts = starts
    val ends = ends
    val rateId = rateId
    val items = items.map { it.toQuoteLineItemModel() }
    val totalPrice = totalPrice.toCurrencyModel()

    return QuoteOrderModel(facilityID, starts, ends, rateId, items, totalPrice)
}
