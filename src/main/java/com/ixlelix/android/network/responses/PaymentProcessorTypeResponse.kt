package com.ixlelix.android.network.responses

import com.google.gson.annotations.SerializedName

/**
 * The SerializedName names pick the constant when parsing; type keeps the same wire string.
 */
enum class PaymentProcessorTypeResponse(val type: String) {
    @SerializedName("braintree")
    BRAINTREE("braintree"),
    @SerializedName("stripe")
    STRIPE("stripe")
}
