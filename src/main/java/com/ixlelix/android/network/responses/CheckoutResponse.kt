/*
 * Holds a checkout's result: its ids, total price with currency, purchases, and an optional access
 * key.
 */
package com.ixlelix.android.network.responses

import com.google.gson.annotations.SerializedName

data class CheckoutResponse(
    @SerializedName("checkout_id")
    val checkoutId: String,
    @SerializedName("total_price")
    val totalPrice: Double,
    val currency: String,
    @SerializedName("order_id")
    val orderID: String,
    val purchases: List<PurchaseResponse>,
    @SerializedName("order_access_key")
    val accessKey: String? = null
)
