package com.ixlelix.android.network.responses

import fl.c_2

/**
 * The c_2 names pick the constant when parsing; type keeps the same wire string.
 */
enum class PaymentProcessorTypeResponse(val type: String) {
    @c_2("braintree")
    BRAINTREE("braintree"),
    @c_2("stripe")
    STRIPE("stripe")
}
