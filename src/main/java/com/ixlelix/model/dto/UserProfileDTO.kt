package com.ixlelix.model.dto

/**
 * Every field is nullable, so a profile may lack its type, default card or reseller agreement.
 */
data class UserProfileDTO(
    val id: Long?,
    val email: String?,
    val defaultPaymentCardId: String?,
    // Types can be "personal" or "business"
    val profileType: UserProfileTypeDTO?,
    val resellerAgreement: ResellerAgreementDTO?
)
