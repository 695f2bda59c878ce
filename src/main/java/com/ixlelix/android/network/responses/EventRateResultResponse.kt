package com.ixlelix.android.network.responses

import fl.c_2

/**
 * Each rate id carries its own list of extension quotes.
 */
data class EventRateResultResponse(
        @c_2("rate_id")
        val rateId: String,
        @c_2("extension_quotes")
        val extensionQuotes: List<ExtensionRateResponse>
)
