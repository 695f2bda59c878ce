package com.ixlelix.android.network.requests

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey

@Keep
class Payment private constructor(
    val cards: List<Card>,
    @JsonKey("use_ixlelix_credit") val useIxleLixCredit: Boolean,
    @JsonKey("promocode") val promoCode: String?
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
                Card.from(paymentParams = paymentParamMap, isLitePayment)
            }
            // The constructor is private, so create is the only way to build a Payment, and cards
            // always come from these maps.
            return Payment(cards = cards, useIxleLixCredit = useIxleLixCredit, promoCode = promoCode)
        }
    }
}
