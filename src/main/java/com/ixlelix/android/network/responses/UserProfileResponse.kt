/*
 * Holds one user profile as received: id, email, default card id, profile type, and an optional
 * nested reseller agreement with promo and discount text.
 */
package com.ixlelix.android.network.responses

data class UserProfileResponse(
    val id: Long?,
    val email: String?,
    val default_payment_card_id: String?,
    val profile_type: UserProfileTypeResponse?,
    val reseller_agreement: ResellerAgreementResponse?
) {

    data class ResellerAgreementResponse(
        val promocode: String?,
        val discount_message: String?,
        val discount_line_item: String?
    )
}
