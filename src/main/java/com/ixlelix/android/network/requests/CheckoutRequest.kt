/*
 * Assembles the checkout request that Gson sends: callers fill a mutable Builder and pass it to
 * Factory.create, which checks the required values, lowercases the currency and turns the raw
 * payment list into a Payment. The private constructor makes create the only way to get an
 * instance, so every request has a total, an email, a currency and a payment.
 */
package com.ixlelix.android.network.requests

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.util.Locale

@Keep
class CheckoutRequest private constructor(
    @SerializedName("items") val cart: List<Product>,
    @SerializedName("total_price") val totalPrice: Int,
    val email: String?,
    val phoneNumber: String? = null,
    val currency: String?,
    val payment: Payment,
    @SerializedName("mixpanel_id") val mixpanelId: String? = null,
    @SerializedName("profile") val profileId: Long? = null,
    @SerializedName("device_id") val deviceId: String? = null
) {
    companion object Factory {
        /**
         * Arguments are checked in the order they are written, so the first one missing among
         * totalPrice, email, currency and payment names the IllegalStateException; for example, a
         * builder with currency "USD" sends "usd", and one with no paymentList throws "Missing
         * property: payment".
         */
        @Suppress("ThrowsCount")
        fun create(builder: Builder): CheckoutRequest {
            // deviceId is passed here, so the builder value is carried into the request.
            return CheckoutRequest(
                totalPrice = builder.totalPrice ?: throw IllegalStateException("Missing property: totalPrice"),
                email = builder.email ?: throw IllegalStateException("Missing property: email"),
                currency = builder.currency?.lowercase(Locale.ROOT)
                    ?: throw IllegalStateException("Missing property: currency"),
                payment = builder.paymentList?.let {
                        // Payment is built only when paymentList is set; saveCard, the credit flag,
                        // paymentToken and autoRefill come from the builder.
                        Payment.build(
                            paymentParams = it,
                            saveCard = builder.saveCard,
                            useIxleLixCredit = builder.useIxleLixCredit,
                            paymentToken = builder.paymentToken,
                            autoRefill = builder.autoRefill
                        )
                    } ?: throw IllegalStateException("Missing property: payment"),
                cart = builder.cart,
                phoneNumber = builder.phoneNumber,
                mixpanelId = builder.mixpanelId,
                profileId = builder.profileId,
                deviceId = builder.deviceId
            )
        }
    }

    class Builder {
        /**
         * Defaults to an empty list, so an unset cart is sent as an empty items list rather than
         * left out.
         */
        var cart: List<Product> = emptyList()
        var totalPrice: Int? = null
        var email: String? = null
        var currency: String? = null
        /**
         * Raw list handed to Payment.build; leaving it null makes create throw.
         */
        var paymentList: List<*>? = null
        var saveCard: Boolean = false
        var useIxleLixCredit: Boolean = false
        var paymentToken: String? = null
        var phoneNumber: String? = null
        var mixpanelId: String? = null
        var profileId: Long? = null
        var deviceId: String? = null
        var autoRefill: Boolean = false
    }
}
