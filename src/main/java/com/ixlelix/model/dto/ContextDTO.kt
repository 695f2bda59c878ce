/*
 * Integer coverage and deductible amounts plus currency, links and phone number; only
 * reservationType is optional, defaulting to null.
 */
package com.ixlelix.model.dto

data class ContextDTO(
    val theftDeductible: Int,
    val theftCoverage: Int,
    val damageCoverage: Int,
    val damageDeductible: Int,
    val currency: String,
    val faqLink: String,
    val claimLink: String,
    val termsAndConditionsLink: String,
    val phoneNumber: String,
    val reservationType: String? = null,
)
