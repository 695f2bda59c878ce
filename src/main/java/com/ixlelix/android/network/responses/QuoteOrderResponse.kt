/*
 * Holds one quoted order: facility, start and end, rate, line items and total price.
 */
package com.ixlelix.android.network.responses

data class QuoteOrderResponse(
    val facilityID: String?,
    val starts: String,
    val ends: String,
    val rateId: String,
    val items: List<QuoteLineItemResponse>,
    val totalPrice: CurrencyResponse
)
