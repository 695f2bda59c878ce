/*
 * Pairs one monthly rate, which Gson reads from the JSON key monthly, with its quote.
 */
package com.ixlelix.model.search.monthly

import com.google.gson.annotations.SerializedName
import com.ixlelix.model.search.common.Quote

data class MonthlyRateContainer(
    @SerializedName("monthly") val monthlyRate: MonthlyRate,
    val quote: Quote
)
