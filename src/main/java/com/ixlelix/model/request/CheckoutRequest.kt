/*
 * Assembles a checkout request through a mutable Builder, filled directly or through a lambda,
 * before build checks it. build(builder) requires totalPrice, email, currency and payment and
 * lowercases the currency. It turns the payment method list, the credit flag, the promo code and
 * the saved-card flag into a Payment via Payment.from. Optional contact and tracking fields pass
 * through unchanged.
 */
package com.ixlelix.model.request

import com.google.gson.annotations.SerializedName

import androidx.annotation.Keep

import com.ixlelix.android.datamodel.paymentmethods.PaymentMethod

@Keep
class CheckoutRequest private constructor(
    @SerializedName("items") val cart: List<Product>,
    @SerializedName("total_price") val totalPrice: Int,
    val email: String,
    val phoneNumber: String? = null,
    val currency: String,
    val payment: Payment,
    @SerializedName("mixpanel_id") val mixpanelId: String? = null,
    @SerializedName("profile") val profileId: Long? = null,
    @SerializedName("device_id") val deviceId: String? = null
) {
    /**
     * Every field is a nullable or defaulted var, so a partly filled builder is valid until build
     * checks it.
     */
    class Builder {
        var cart: List<Product> = emptyList()
        var totalPrice: Int? = null
        var currency: String? = null
        var payment: List<PaymentMethod>? = null
        var savedCard: Boolean = false
        var useIxleLixCredit: Boolean = false
        var promoCode: String? = null
        var email: String? = null
        var phoneNumber: String? = null
        var mixpanelId: String? = null
        var profileId: Long? = null
        var deviceId: String? = null
    }

    companion object {

        /**
         * Runs block on a fresh Builder, then delegates to build(builder), so it throws in exactly
         * the same cases.
         */
        fun build(block: Builder.() -> Unit): CheckoutRequest {
            val builder = Builder()
            block(builder)
            return build(builder)
        }

        /**
         * Throws IllegalStateException when totalPrice, email, currency or payment is missing.
         * Cart defaults to an empty list, and profileId and deviceId are copied from the builder
         * and stay null when unset.
         */
        fun build(builder: Builder): CheckoutRequest {
            return CheckoutRequest(
                cart = builder.cart,
                totalPrice = builder.totalPrice.orThrow("Missing property: totalPrice"),
                email = builder.email.orThrow("Missing property: email"),
                phoneNumber = builder.phoneNumber,
                currency = builder.currency?.lowercase().orThrow("Missing property: currency"),
                payment = builder.payment?.let {
                    Payment.from(
                        it,
                        builder.useIxleLixCredit,
                        builder.promoCode,
                        builder.savedCard
                    )
                }.orThrow("Missing property: payment"),
                mixpanelId = builder.mixpanelId,
                profileId = builder.profileId,
                deviceId = builder.deviceId
            )
        }

        /**
         * Throws IllegalStateException with the message when the receiver is null, otherwise
         * returns it typed as non-null.
         */
        private fun <T:Any?> T?.orThrow(message: String): T {
            return this ?: throw IllegalStateException(message)
        }
    }
}
