/*
 * Credit purchase line item with a required sku and price, plus an optional type and context.
 */
package com.ixlelix.model.request

import com.google.gson.annotations.SerializedName

import androidx.annotation.Keep

@Keep
class CreditProduct(
    val type: String? = null,
    @SerializedName("item_context") val itemContext: CreditProductContext? = null,
    val sku: String,
    val price: Int
)
