/*
 * Carries a quote's partner id, token and validity end, all unparsed strings.
 */
package app.quote.model

data class QuoteMetaModel(
    val partnerId: String,
    val quoteToken: String,
    val quoteValidUntil: String
)
