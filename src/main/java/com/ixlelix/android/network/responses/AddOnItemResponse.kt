package com.ixlelix.android.network.responses

import fl.c_2

/**
 * Each property name is bound to its snake_case JSON key through c_2.
 */
data class AddOnItemResponse(
    @c_2("type")
    val type: String,
    @c_2("price")
    val price: Int,
    @c_2("sku")
    val sku: String,
    @c_2("context")
    val context: ContextResponse
) {
    /**
     * Coverage, deductible and link fields are all non-null, so each must be present for this
     * context to be built.
     */
    data class ContextResponse(
        @c_2("reservation_type")
        val reservationType: String,
        @c_2("theft_deductible")
        val theftDeductible: Int,
        @c_2("theft_coverage")
        val theftCoverage: Int,
        @c_2("damage_coverage")
        val damageCoverage: Int,
        @c_2("damage_deductible")
        val damageDeductible: Int,
        @c_2("currency")
        val currency: String,
        @c_2("faq_link")
        val faqLink: String,
        @c_2("claim_link")
        val claimLink: String,
        @c_2("terms_and_conditions_link")
        val termsAndConditionsLink: String
    )

    companion object {
        /**
         * Compared against type to pick out car protection add-ons.
         */
        const val CAR_PROTECTION_TYPE = "car_protection"
    }
}
