/*
 * Models an add-on offer parsed from JSON: a type, an integer price and a sku, plus a nested
 * context with coverage and deductible amounts, a currency and several links.
 */
package com.ixlelix.android.network.responses

import com.google.gson.annotations.SerializedName

/**
 * Each property name is bound to its snake_case JSON key through SerializedName.
 */
data class AddOnItemResponse(
    @SerializedName("type")
    val type: String,
    @SerializedName("price")
    val price: Int,
    @SerializedName("sku")
    val sku: String,
    @SerializedName("context")
    val context: ContextResponse
) {
    /**
     * Read from the context key; its amounts are plain integers, with no unit or scale stated
     * beyond the currency string.
     */
    data class ContextResponse(
        @SerializedName("reservation_type")
        val reservationType: String,
        @SerializedName("theft_deductible")
        val theftDeductible: Int,
        @SerializedName("theft_coverage")
        val theftCoverage: Int,
        @SerializedName("damage_coverage")
        val damageCoverage: Int,
        @SerializedName("damage_deductible")
        val damageDeductible: Int,
        @SerializedName("currency")
        val currency: String,
        @SerializedName("faq_link")
        val faqLink: String,
        @SerializedName("claim_link")
        val claimLink: String,
        @SerializedName("terms_and_conditions_link")
        val termsAndConditionsLink: String
    )

    companion object {
        /**
         * Compile-time constant for the car protection type string, reachable without an instance.
         */
        const val CAR_PROTECTION_TYPE = "car_protection"
    }
}
