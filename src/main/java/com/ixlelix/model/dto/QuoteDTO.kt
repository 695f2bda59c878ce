/*
 * Groups a quote's orders, line items, total and advertised prices, and optional metadata.
 */
package com.ixlelix.model.dto

data class QuoteDTO(
    val order: List<QuoteOrderDTO>,
    val items: List<QuoteLineItemDTO>,
    val totalPrice: CurrencyDTO,
    val advertisedPrice: CurrencyDTO,
    val meta: QuoteMetaDTO?
)
