/*
 * Pairs a transient rate, read from the JSON key transient, with its price quote.
 */
package com.ixlelix.model.search.transients

import com.google.gson.annotations.SerializedName
import com.ixlelix.model.search.common.Quote

data class TransientRateContainer(
    @SerializedName("transient")
    val transientRate: TransientRate,
    val quote: Quote,
)
