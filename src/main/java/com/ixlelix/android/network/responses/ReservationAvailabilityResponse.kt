/*
 * Describes, for Gson, the availability answer for a reservation. It carries whether the
 * reservation can be booked, an optional reason, start and end strings, a rate and a promo code.
 * It also holds two price breakdowns, for the quoted price and for the original rental, both built
 * from the nested types below.
 */
package com.ixlelix.android.network.responses

import com.google.gson.annotations.SerializedName

data class ReservationAvailabilityResponse(
    @SerializedName("available") val isAvailable: Boolean,
    @SerializedName("price_breakdown") val priceBreakdown: PriceBreakdownResponse,
    @SerializedName("original_rental") val originalRental: PriceBreakdownResponse,
    @SerializedName("reason") val reason: String?,
    @SerializedName("starts") val starts: String,
    @SerializedName("ends") val ends: String,
    @SerializedName("promocode") val promoCode: PromoCode.ExtensionResponse,
    @SerializedName("rate") val rate: Int
) {

    /**
     * Pairs a credit part with a charge part as integers; a breakdown uses it for both the charge
     * amount and the refund amount.
     */
    data class Amount(
        @SerializedName("credit") val credit: Int,
        @SerializedName("charge") val charge: Int
    )

    /**
     * The currency labels and both amounts are nullable, while price, discount and credit used are
     * plain integers.
     */
    data class PriceBreakdownResponse(
        @SerializedName("currency_type") val currencyType: String?,
        @SerializedName("currency_symbol") val currencySymbol: String?,
        @SerializedName("ixlelix_credit_used") val creditUsed: Int,
        @SerializedName("charge_amount") val chargeAmount: Amount?,
        @SerializedName("refund_amount") val refundAmount: Amount?,
        @SerializedName("price") val price: Int,
        @SerializedName("discount_amount") val discount: Int
    )
}
