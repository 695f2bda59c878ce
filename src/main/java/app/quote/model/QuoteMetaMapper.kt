/*
 * Copies partner id, quote token and validity from the meta DTO.
 */
package app.quote.model

import com.ixlelix.model.dto.QuoteMetaDTO

fun QuoteMetaDTO.toQuoteMetaModel(): QuoteMetaModel {
    return QuoteMetaModel(partnerId, quoteToken, quoteValidUntil)
}
