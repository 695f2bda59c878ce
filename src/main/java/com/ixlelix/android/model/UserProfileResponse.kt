/*
 * Holds a profile payload in which every field, including the nested reseller agreement, may be
 * null.
 */
package com.ixlelix.android.model

data class UserProfileResponse(
    val id: Long?,
    val email: String?,
    val default_payment_card_id: String?,
    val profile_type: UserProfile.UserProfileType?,
    val reseller_agreement: ResellerAgreementResponse?
) {

    data class ResellerAgreementResponse(
        val promocode: String?,
        val discount_message: String?,
        val discount_line_item: String?
    )
}
