/*
 * Top-level quote payload of orders, line items and total; Gson reads advertisedPrice from
 * advertised_price, and meta may be null.
 */
package com.ixlelix.android.network.responses

import com.google.gson.annotations.SerializedName

data class QuoteResponse(
    val order: List<QuoteOrderResponse>,
    val items: List<QuoteLineItemResponse>,
    val totalPrice: CurrencyResponse,
    @SerializedName("advertised_price") val advertisedPrice: CurrencyResponse,
    @SerializedName("meta") val meta: QuoteMetaResponse?
)
