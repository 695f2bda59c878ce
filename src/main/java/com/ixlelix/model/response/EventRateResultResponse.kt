/*
 * Pairs one rate ID with its list of extension quotes, read by Gson.
 */
package com.ixlelix.model.response

import com.google.gson.annotations.SerializedName

data class EventRateResultResponse(
    @SerializedName("rate_id") val rateId: String,
    @SerializedName("extension_quotes") val extensionQuotes: List<ExtensionRateResponse>
)
