/*
 * Holds a credit purchase result read by Gson; currency has no annotation, so its JSON key is the
 * field name itself.
 */
package com.ixlelix.model.response

import com.google.gson.annotations.SerializedName
import com.ixlelix.android.datamodel.Product

data class CreditPurchaseResponse(
    @SerializedName("checkout_id") var checkoutId: String,
    @SerializedName("total_price") var totalPrice: Double,
    var currency: String,
    @SerializedName("order_id") var orderID: String,
    @SerializedName("purchases") var purchases: List<Product>
)
