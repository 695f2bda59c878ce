/*
 * Builds the Gson body for buying credits from a builder lambda passed to Factory.create. That
 * method requires a total, an email, a currency and a payment list, and throws
 * IllegalStateException naming the first one that is missing.
 */
package com.ixlelix.android.network.requests

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.util.Locale

@Keep
class CreditPurchaseRequest private constructor(@SerializedName("total_price") val totalPrice: Int,
                                                val email: String,
                                                val currency: String,
                                                val payment: Payment,
                                                @SerializedName("items") val cart: List<CreditProduct>?
) {
    companion object Factory {
        /**
         * Runs block on a new Builder and then reads its values; for example, create { totalPrice
         * = 500; email = e; currency = "EUR"; paymentList = p } yields currency "eur".
         */
        fun create(block: Builder.() -> Unit): CreditPurchaseRequest {
            val builder = Builder()
            builder.block()
            return CreditPurchaseRequest(
                    totalPrice = builder.totalPrice ?: throw IllegalStateException("Missing property: totalPrice"),
                    email = builder.email ?: throw IllegalStateException("Missing property: email"),
                    currency = builder.currency?.lowercase(Locale.ROOT)
                            ?: throw IllegalStateException("Missing property: currency"),
                    payment = builder.paymentList?.let {
                                    // Unlike checkout, autoRefill is fixed to false here and no
                                    // credit flag is passed, so a credit purchase always hands
                                    // Payment.build autoRefill = false.
                                    Payment.build(paymentParams = it,
                                            saveCard = builder.saveCard,
                                            paymentToken = builder.paymentToken,
                                            autoRefill = false)
                                } ?: throw IllegalStateException("Missing property: payment"),
                    cart = builder.cart
            )
        }
    }

    class Builder {
        /**
         * Unlike the required fields, cart may stay null, and create does not reject it.
         */
        var cart: List<CreditProduct>? = null
        var totalPrice: Int? = null
        var email: String? = null
        var currency: String? = null
        var paymentList: List<*>? = null
        var saveCard: Boolean = false
        var paymentToken: String? = null
    }
}
