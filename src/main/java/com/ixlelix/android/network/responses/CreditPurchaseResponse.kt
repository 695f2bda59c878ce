/*
 * Gson model of a credit purchase result that maps snake_case JSON keys onto camelCase properties:
 * checkout and order ids, total price, currency and purchased products.
 */
package com.ixlelix.android.network.responses

import com.google.gson.annotations.SerializedName

data class CreditPurchaseResponse(
    @SerializedName("checkout_id")
    var checkoutId: String,
    @SerializedName("total_price")
    var totalPrice: Double,
    var currency: String,
    @SerializedName("order_id")
    var orderID: String,
    @SerializedName("purchases")
    var purchases: List<ProductResponse>
)
