/*
 * Bundles order entries, line items and two Currency values; only advertisedPrice carries a JSON
 * name override.
 */
package com.ixlelix.model.search.common

import com.google.gson.annotations.SerializedName

data class Quote(
    val order: List<QuoteOrder>,
    val items: List<QuoteLineItem>,
    val totalPrice: Currency,
    @SerializedName("advertised_price")
    val advertisedPrice: Currency
)
