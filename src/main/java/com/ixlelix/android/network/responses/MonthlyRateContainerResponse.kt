/*
 * Pairs the rate read from the "monthly" key with its quote.
 */
package com.ixlelix.android.network.responses

import com.google.gson.annotations.SerializedName

data class MonthlyRateContainerResponse (
    @SerializedName("monthly")
    val monthlyRate: MonthlyRateResponse,
    val quote: QuoteResponse
)
