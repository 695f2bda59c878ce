package com.ixlelix.model.dto

/*  A user of the app */
data class UserDTO(
    val id: Long?,
    val email: String?,
    val phoneNumber: String?,
    val creditCards: List<CreditCardDTO>?,
    val creditWallets: List<CreditWalletDTO>?,
    val profiles: List<UserProfileDTO>?,
    val savedPlaces: List<SavedPlaceDTO>?,
    val vehicles: List<VehicleDTO>?,
    val emailVerificationNeededToSeeGuestReservations: Boolean?,
    val operatorLoyaltyProgram: OperatorLoyaltyProgramDTO?
)
