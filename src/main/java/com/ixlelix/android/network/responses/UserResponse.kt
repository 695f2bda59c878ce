/*
 * Holds a user as received, with lists of cards, wallets, profiles, saved places and vehicles;
 * every property is nullable, so any absent key stays null.
 */
package com.ixlelix.android.network.responses

import com.google.gson.annotations.SerializedName
import com.ixlelix.android.model.CreditCardResponse

data class UserResponse(
    val id: Long?,
    val email: String?,
    val phone_number: String?,
    val credit_cards: List<CreditCardResponse>?,
    val credit_wallets: List<CreditWalletResponse>?,
    val profiles: List<UserProfileResponse>?,
    val saved_places: List<SavedPlaceResponse>?,
    val vehicles: List<VehicleResponse>?,
    val email_verification_needed_to_see_guest_reservations: Boolean?,
    @SerializedName("operator_loyalty_program")
    val operatorLoyaltyProgram: OperatorLoyaltyProgramResponse?
) {
    companion object {
        /**
         * Names joined by commas with no spaces; each split piece starts or ends with a comma, so
         * the joins read correctly, e.g. credit_for_referee + ,profiles gives
         * credit_for_referee,profiles.
         */
        const val API_EXTRAS: String =
            "credit_cards,license_plates,favorites,credit_per_referral,credit_for_referee" +
                ",profiles,facility_commuter_card_eligible,vehicles,phone_number," +
                "saved_places," +
                "email_verification_needed_to_see_guest_reservations,operator_loyalty_program"
    }
}
