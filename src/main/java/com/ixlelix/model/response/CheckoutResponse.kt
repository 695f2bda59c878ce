/*
 * Gson-mapped checkout result: checkout and order ids, total price with currency, purchases, and
 * an order access key that may be null.
 */
package com.ixlelix.model.response

import com.google.gson.annotations.SerializedName

data class CheckoutResponse(
    @SerializedName("checkout_id")
    val checkoutId: String,
    @SerializedName("total_price")
    val totalPrice: Double,
    val currency: String,
    @SerializedName("order_id")
    val orderID: String,
    val purchases: List<Purchase>,
    @SerializedName("order_access_key")
    val accessKey: String? = null,
)
