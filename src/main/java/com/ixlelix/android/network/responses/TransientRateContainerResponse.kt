/*
 * Couples each transient rate, read from the JSON key "transient", with its quote.
 */
package com.ixlelix.android.network.responses

import com.google.gson.annotations.SerializedName

data class TransientRateContainerResponse(
    @SerializedName("transient") val transientRate: TransientRateResponse,
    val quote: QuoteResponse
)
