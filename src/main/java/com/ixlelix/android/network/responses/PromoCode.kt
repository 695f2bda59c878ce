/*
 * Groups the promo code responses. The check and redeem results extend PromoCode, so they can be
 * handled as one type, while the extension result is only nested inside it.
 */
package com.ixlelix.android.network.responses

import com.google.gson.annotations.SerializedName

open class PromoCode {
    /**
     * Reports what a code would give: a percentage or fixed amount off, credit, the discount and
     * its cap, plus currency and code type.
     */
    data class CheckResponse(
        @field:SerializedName("percentage_off")
        val percentageOff: Int,
        @field:SerializedName("amount_off")
        val amountOff: Int,
        @field:SerializedName("credit_amount")
        val credit: Int,
        @field:SerializedName("currency_type")
        val currencyType: String,
        @field:SerializedName("discount_amount")
        val discount: Int,
        @field:SerializedName("percentage_off_discount_max")
        val maxDiscount: Int,
        @field:SerializedName("code_type")
        val codeType: String
    ) : PromoCode() {
        /**
         * Because it is declared in the body, equals, hashCode, toString and copy ignore it. It
         * starts empty.
         */
        var code = ""
    }

    data class RedeemResponse(
        @field:SerializedName("credit_redeemed")
        var creditRedeemed: Int,
        @field:SerializedName("ixlelix_credit_balance")
        var balance: Int,
        @field:SerializedName("currency_type")
        var currencyType: String
    ) : PromoCode()

    /**
     * Unlike the other two, this class does not extend PromoCode, and its code and description may
     * be null.
     */
    data class ExtensionResponse(
        @field:SerializedName("applied")
        val applied: Boolean,
        @field:SerializedName("code")
        val code: String?,
        @field:SerializedName("description")
        val description: String?,
    )
}
