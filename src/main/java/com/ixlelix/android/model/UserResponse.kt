/*
 * Holds a user record in which every field is nullable, plus one fixed string that lists the names
 * of extra fields separated by commas.
 */
package com.ixlelix.android.model

data class UserResponse(
    val id: Long?,
    val email: String?,
    val phone_number: String?,
    val credit_cards: List<CreditCardResponse>?,
    val credit_wallets: List<CreditWalletResponse>?,
    val profiles: List<UserProfileResponse>?,
    val saved_places: List<SavedPlaceResponse>?,
    val vehicles: List<VehicleResponse>?,
    val email_verification_needed_to_see_guest_reservations: Boolean?
) {

    companion object {
        /**
         * Some names in this list, such as license_plates and favorites, have no matching property
         * in this class.
         */
        const val API_EXTRAS =
            "credit_cards,license_plates,favorites,credit_per_referral,credit_for_referee,profiles,facility_commuter_card_eligible,vehicles,phone_number,saved_places,email_verification_needed_to_see_guest_reservations"
    }

}
