package com.ixlelix.android.network.requests

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class Payment private constructor(
    val cards: List<Card>,
    @SerializedName("use_ixlelix_credit") val useIxleLixCredit: Boolean,
    @SerializedName("promocode") val promoCode: String?,
    @SerializedName("auto_refill") val autoRefill: Boolean = false
) {
    companion object {
        fun create(
            paymentParams: List<Map<String, String>>,
            useIxleLixCredit: Boolean,
            promoCode: String?,
            isLitePayment: Boolean = false
        ): Payment {
            // Each parameter map becomes one Card in the same order; an empty list yields no
            // cards.
            val cards = paymentParams.map { paymentParamMap ->
                Card.create(paymentParamMap, isLitePayment)
            }
            // The constructor is private, so create and build are the only ways to make a Payment; cards
            // always come from these maps.
            return Payment(cards = cards, useIxleLixCredit = useIxleLixCredit, promoCode = promoCode)
        }

        /**
         * Checkout and credit purchases: one card per parameter map, each flagged with saveCard;
         * the payment token is the promo code sent with the payment.
         */
        fun build(
            paymentParams: List<*>,
            saveCard: Boolean,
            useIxleLixCredit: Boolean = false,
            paymentToken: String?,
            autoRefill: Boolean
        ): Payment = Payment(
            cards = paymentParams.map { Card.create(it as Map<String, *>, saveCard) },
            useIxleLixCredit = useIxleLixCredit,
            promoCode = paymentToken,
            autoRefill = autoRefill
        )
    }
}
