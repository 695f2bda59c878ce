/*
 * Gson model linking one rate_id to its list of extension_quotes entries.
 */
package com.ixlelix.android.network.responses

import com.google.gson.annotations.SerializedName

data class EventRateResultResponse(
        @SerializedName("rate_id")
        val rateId: String,
        @SerializedName("extension_quotes")
        val extensionQuotes: List<ExtensionRateResponse>
)
