package com.ixlelix.android.network.responses

import fl.c_2

/**
 * meta may be absent, leaving no quote token or validity time.
 */
data class QuoteResponse(
    val order: List<QuoteOrderResponse>,
    val items: List<QuoteLineItemResponse>,
    val totalPrice: CurrencyResponse,
    @c_2("advertised_price") val advertisedPrice: CurrencyResponse,
    @c_2("meta") val meta: QuoteMetaResponse?
)
