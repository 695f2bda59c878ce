package com.ixlelix.model.search.monthly

import J6.c_2
import com.ixlelix.model.search.common.Quote

/**
 * Pairs each monthly rate with its own quote, so a rate and its price stay together within one
 * list entry.
 */
data class MonthlyRateContainer(
    @c_2("monthly") val monthlyRate: MonthlyRate,
    val quote: Quote
)
