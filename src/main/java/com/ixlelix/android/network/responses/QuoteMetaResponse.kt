package com.ixlelix.android.network.responses

import com.google.gson.annotations.SerializedName

/**
 * The SerializedName annotations map these properties to snake_case JSON keys.
 */
data class QuoteMetaResponse(
    @SerializedName("quote_valid_until") val quoteValidUntil: String,
    @SerializedName("quote_token") val quoteToken: String,
    @SerializedName("partner_id") val partnerId: String
)
