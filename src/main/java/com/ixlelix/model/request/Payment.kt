/*
 * Builds the payment section of a request from payment methods, a credit flag and an optional
 * promo code.
 */
package com.ixlelix.model.request

import com.google.gson.annotations.SerializedName

import androidx.annotation.Keep

import com.ixlelix.android.datamodel.paymentmethods.PaymentMethod

@Keep
class Payment private constructor(
  val cards: List<Card>,
  @field:SerializedName("use_ixlelix_credit") val useIxleLixCredit: Boolean,
  @field:SerializedName("promocode") val promoCode: String?
) {
  companion object {
    fun from(
      paymentMethods: List<PaymentMethod>,
      useIxleLixCredit: Boolean,
      promoCode: String?,
      requestDefaultMethod: Boolean
    ): Payment {
      return Payment(
          paymentMethods.map { paymentMethod ->
            val params = LinkedHashMap<String, String>()
            // Each method writes its own fields into a fresh insertion-ordered map, and Card.from
            // turns that map into one card. The card list therefore matches the input list in size
            // and order.
            paymentMethod.fillRequestParams(params)
            Card.from(params, requestDefaultMethod)
          },
          useIxleLixCredit,
          promoCode
      )
    }
  }
}
