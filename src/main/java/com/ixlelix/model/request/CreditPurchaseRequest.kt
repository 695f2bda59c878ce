/*
 * Builds a credit purchase request from a Builder filled by a lambda and checks the required
 * fields before calling the private constructor. Currency arrives as a Currency object and is
 * reduced to its lowercase code. Payment methods are combined into a Payment with the credit and
 * promo values. Unlike checkout, the saved-card argument is always false and cart may stay null.
 */
package com.ixlelix.model.request

import com.google.gson.annotations.SerializedName

import androidx.annotation.Keep

import com.ixlelix.android.datamodel.Currency
import com.ixlelix.android.datamodel.paymentmethods.PaymentMethod

@Keep
class CreditPurchaseRequest private constructor(
    @SerializedName("total_price") val totalPrice: Int,
    val email: String,
    val currency: String,
    val payment: Payment,
    @SerializedName("items") val cart: List<CreditProduct>?,
) {
    class Builder {
        var totalPrice: Int? = null
        var email: String? = null
        var currency: Currency? = null
        var payment: List<PaymentMethod>? = null
        var cart: List<CreditProduct>? = null
        var useIxleLixCredit: Boolean = false
        var promoCode: String? = null
    }

    companion object {

        private fun <T : Any?> T?.orThrow(message: String): T =
            this ?: throw IllegalStateException(message)

        fun build(block: Builder.() -> Unit): CreditPurchaseRequest {
            // apply runs block on the new builder and returns it, so the checks below see every
            // property the caller set.
            val builder = Builder().apply(block)
            return CreditPurchaseRequest(
                totalPrice = builder.totalPrice.orThrow("Missing property: totalPrice"),
                email = builder.email.orThrow("Missing property: email"),
                currency = builder.currency?.currencyCode?.lowercase()
                    .orThrow("Missing property: currency"),
                payment = builder.payment?.let {
                    Payment.from(
                        it,
                        builder.useIxleLixCredit,
                        builder.promoCode,
                        false
                    )
                }
                    .orThrow("Missing property: payment"),
                cart = builder.cart
            )
        }
    }
}
