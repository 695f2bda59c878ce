package com.ixlelix.android.network.responses

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Each rate is read from the "transient" key and carries its own price quote.
 */
data class TransientRateContainerResponse(
    @JsonName("transient") val transientRate: TransientRateResponse,
    val quote: QuoteResponse
)
