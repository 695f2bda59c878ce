/*
 * Gson-mapped model of one purchasable add-on: its type, price, SKU and a nested context holding
 * the reservation type, theft and damage coverage and deductible amounts, currency and help links.
 */
package com.ixlelix.model.response

import com.google.gson.annotations.SerializedName
import com.ixlelix.android.model.Reservation

data class AddOnItemResponse(
    @SerializedName("type") val type: String,
    @SerializedName("price") val price: Int,
    @SerializedName("sku") val sku: String,
    @SerializedName("context") val context: ContextResponse,
) {

    /**
     * The reservation_type key is read into the Reservation.ReservationType enum rather than kept
     * as a string.
     */
    data class ContextResponse(
        @SerializedName("reservation_type") val reservationType: Reservation.ReservationType,
        @SerializedName("theft_deductible") val theftDeductible: Int,
        @SerializedName("theft_coverage") val theftCoverage: Int,
        @SerializedName("damage_coverage") val damageCoverage: Int,
        @SerializedName("damage_deductible") val damageDeductible: Int,
        @SerializedName("currency") val currency: String,
        @SerializedName("faq_link") val faqLink: String,
        @SerializedName("claim_link") val claimLink: String,
        @SerializedName("terms_and_conditions_link") val termsAndConditionsLink: String,
    )

    companion object {
        /**
         * The type value that marks an add-on as car protection.
         */
        const val CAR_PROTECTION_TYPE: String = "car_protection"
    }
}
