/*
 * Describes one extension option read by Gson: hours added, its price difference and the resulting
 * quote.
 */
package com.ixlelix.model.response

import com.google.gson.annotations.SerializedName
import com.ixlelix.model.search.common.Currency
import com.ixlelix.model.search.common.Quote

data class ExtensionRateResponse(
    @SerializedName("extension_hours") val extensionHours: Int,
    @SerializedName("price_difference") val priceDifference: Currency,
    @SerializedName("quote") val quote: Quote
)
