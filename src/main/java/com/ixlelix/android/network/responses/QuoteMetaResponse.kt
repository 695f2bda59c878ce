package com.ixlelix.android.network.responses

import fl.c_2

/**
 * The c_2 annotations map these properties to snake_case JSON keys.
 */
data class QuoteMetaResponse(
    @c_2("quote_valid_until") val quoteValidUntil: String,
    @c_2("quote_token") val quoteToken: String,
    @c_2("partner_id") val partnerId: String
)
