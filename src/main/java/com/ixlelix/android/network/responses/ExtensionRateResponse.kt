/*
 * Pairs a number of extension hours with its price difference and a quote, each read from a
 * snake_case JSON key.
 */
package com.ixlelix.android.network.responses

import com.google.gson.annotations.SerializedName

data class ExtensionRateResponse(
    @SerializedName("extension_hours") val extensionHours: Int,
    @SerializedName("price_difference") val priceDifference: CurrencyResponse,
    @SerializedName("quote") val quote: QuoteResponse
)
