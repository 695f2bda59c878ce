/*
 * Gson request body that pairs a SKU with an integer price.
 */
package com.ixlelix.android.network.requests

import com.google.gson.annotations.SerializedName

class AddOn(
    @SerializedName("sku") private val sku: String,
    @SerializedName("price") val price: Int
)
