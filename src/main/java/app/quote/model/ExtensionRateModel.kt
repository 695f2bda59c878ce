/*
 * Pairs an extension's hours and price difference with its quote and end time.
 */
package app.quote.model

data class ExtensionRateModel(
        val extensionHours: Int,
        val priceDifference: CurrencyModel,
        val quote: QuoteModel,
        val endTime: String
)
