/*
 * Describes one order in a quote: facility, times, rate, line items and total.
 */
package app.quote.model

data class QuoteOrderModel(
        val facilityID: String?,
        val starts: String,
        val ends: String,
        val rateId: String,
        val items: List<QuoteLineItemModel>,
        val totalPrice: CurrencyModel
)
