/*
 * Turns network responses into DTOs, then DTOs into local entities, in two stages that callers
 * chain: a UserResponse goes through toUserDTO and then toUserEntity. The response-to-DTO stage
 * copies values as they are and keeps nulls. The DTO-to-entity stage replaces every null with a
 * default such as 0L, "", false or a fallback enum constant. Enums cross the first stage by
 * constant name with valueOf, and the second by matching each constant's type property. The
 * user-level converters call the per-item converters on each nested list.
 */
package app.mapper

import com.google.android.gms.maps.model.LatLng
import com.ixlelix.android.model.CreditCardEntity
import com.ixlelix.android.model.CreditWalletEntity
import com.ixlelix.android.model.CurrencyType
import com.ixlelix.android.model.SavedPlaceEntity
import com.ixlelix.android.model.UserEntity
import com.ixlelix.android.model.UserProfileEntity
import com.ixlelix.android.model.VehicleEntity
import com.ixlelix.android.network.responses.SavedPlaceResponse
import com.ixlelix.android.network.responses.UserProfileResponse
import com.ixlelix.android.network.responses.UserResponse
import com.ixlelix.model.dto.CreditCardDTO
import com.ixlelix.model.dto.CreditWalletDTO
import com.ixlelix.model.dto.ResellerAgreementDTO
import com.ixlelix.model.dto.SavedPlaceDTO
import com.ixlelix.model.dto.SavedPlaceTypeDTO
import com.ixlelix.model.dto.UserDTO
import com.ixlelix.model.dto.UserProfileDTO
import com.ixlelix.model.dto.UserProfileTypeDTO
import com.ixlelix.model.dto.VehicleDTO

/**
 * Converts a VehicleDTO to a VehicleEntity
 *
 * Input:
 * - vehicleType: VehicleEntity.VehicleType The type of vehicle (USER or RESERVATION)
 * - ownerId: Long? The ID of the user that the vehicle belongs to
 *
 * Output:
 * - VehicleEntity A VehicleEntity
 */
fun VehicleDTO.toVehicleEntity(
    vehicleType: VehicleEntity.VehicleType = VehicleEntity.VehicleType.USER,
    ownerId: Long? = null
): VehicleEntity {
    // A missing id becomes vehicleId 0L, and ownerId is stored as the key's reservationId. A
    // RESERVATION vehicle always gets isDefault false, whatever the DTO says. A USER vehicle keeps
    // the DTO flag, or false if that is null.
    return VehicleEntity(
        vehicleKey = VehicleEntity.VehicleKey(
            vehicleId = this.id ?: 0L,
            reservationId = ownerId
        ),
        vehicleInfoId = this.info?.id ?: 0L,
        isDefault = if (vehicleType == VehicleEntity.VehicleType.RESERVATION) false else this.isDefault ?: false,
        isUnlisted = this.isUnlistedModel ?: false,
        isOversize = this.info?.isOversize ?: false,
        make = this.info?.make ?: "",
        model = this.info?.model ?: "",
        description = this.info?.displayDescription ?: "",
        licensePlateNumber = this.licensePlate?.value ?: "",
        licensePlateState = this.licensePlate?.state ?: "",
        vehicleType = vehicleType
    )
}

/**
 * Converts a UserDTO to a UserEntity
 *
 * Output:
 * - UserEntity A UserEntity
 */
fun UserDTO.toUserEntity(): UserEntity {
    // Scalar fields get defaults here. The nested lists are added afterwards inside apply, through
    // the entity's own collections.
    return UserEntity(
        userId = this.id ?: 0L,
        emailAddress = this.email ?: "",
        phoneNumber = this.phoneNumber ?: "",
        isEmailVerificationRequired = this.emailVerificationNeededToSeeGuestReservations ?: false,
        operatorLoyaltyProgram = this.operatorLoyaltyProgram?.dtoToLoyaltyProgram()
    ).apply {
        // A null list on the DTO skips its addAll, so that collection gets nothing added. A
        // non-null list is converted item by item, and its order is kept.
        this@toUserEntity.creditCards?.map { it.toCreditCardEntity() }?.let { entities -> creditCards.addAll(entities) }
        this@toUserEntity.creditWallets?.map { it.toCreditWalletEntity() }?.let { entities -> creditWallets.addAll(entities) }
        this@toUserEntity.profiles?.map { it.toUserProfileEntity() }?.let { entities -> profiles.addAll(entities) }
        this@toUserEntity.savedPlaces?.map { it.toSavedPlaceEntity() }?.let { entities -> savedPlaces.addAll(entities) }
        // Vehicles use the default arguments, so each one becomes a USER vehicle with a null
        // reservationId and keeps its own isDefault flag.
        this@toUserEntity.vehicles?.map { it.toVehicleEntity() }?.let { entities -> vehicles.addAll(entities) }
    }
}

/**
 * Converts a UserResponse to a UserDTO
 *
 * Output:
 * - UserDTO A UserDTO
 */
fun UserResponse.toUserDTO(): UserDTO {
    // Renames the snake_case response fields to the DTO's names. Nested lists that are null stay
    // null rather than becoming empty, which is what lets toUserEntity skip them.
    return UserDTO(
        id = this.id,
        email = this.email,
        phoneNumber = this.phone_number,
        creditCards = credit_cards?.map { it.toCreditCardDTO() },
        creditWallets = credit_wallets?.map { it.toCreditWalletDTO() },
        profiles = profiles?.map { it.toUserProfileDTO() },
        savedPlaces = saved_places?.map { it.toSavedPlaceDTO() },
        vehicles = vehicles?.map { it.toVehicleDTO() },
        emailVerificationNeededToSeeGuestReservations = email_verification_needed_to_see_guest_reservations,
        operatorLoyaltyProgram = operatorLoyaltyProgram?.responseToLoyaltyProgramDTO()
    )
}

/**
 * Converts a SavedPlaceDTO to a SavedPlaceEntity
 *
 * Output:
 * - SavedPlaceEntity A SavedPlaceEntity
 */
fun SavedPlaceDTO.toSavedPlaceEntity(): SavedPlaceEntity {
    // The saved-place type is found by comparing each SavedPlaceType's type with the DTO type's
    // type. A null or unmatched type falls back to CUSTOM. A missing latitude or longitude becomes
    // 0.0 on its own, so a DTO with only latitude 12.5 gives LatLng(12.5, 0.0).
    return SavedPlaceEntity(
        savedPlaceId = this.id ?: 0L,
        type = SavedPlaceEntity.SavedPlaceType.entries.firstOrNull { it.type == this.type?.type }
            ?: SavedPlaceEntity.SavedPlaceType.CUSTOM,
        googlePlaceId = this.googlePlaceId ?: "",
        location = LatLng(this.latitude ?: 0.0, this.longitude ?: 0.0),
        displayName = this.displayName ?: "",
        displayAddress = this.displayAddress ?: ""
    )
}

/**
 * Converts a SavedPlaceResponse to a SavedPlaceDTO
 *
 * Output:
 * - SavedPlaceDTO A SavedPlaceDTO
 */
fun SavedPlaceResponse.toSavedPlaceDTO(): SavedPlaceDTO {
    // The DTO type is chosen by enum constant name. valueOf throws IllegalArgumentException if the
    // response type's name has no constant of the same name in SavedPlaceTypeDTO. A null type
    // stays null.
    return SavedPlaceDTO(
        id = this.id,
        type = this.type?.name?.let { SavedPlaceTypeDTO.valueOf(it) },
        googlePlaceId = this.google_place_id,
        latitude = this.latitude,
        longitude = this.longitude,
        displayName = this.display_name,
        displayAddress = this.display_address
    )
}

/**
 * Converts a CreditCardDTO to a CreditCardEntity
 *
 * Output:
 * - CreditCardEntity A CreditCardEntity
 */
fun CreditCardDTO.toCreditCardEntity(): CreditCardEntity {
    // Build commuter pass address
    val commuterPassAddress = if (this.commuterInfo != null &&
        this.commuterInfo.workAddress != null &&
        this.commuterInfo.workAddress.streetAddress?.isBlank() == false &&
        this.commuterInfo.workAddress.city?.isBlank() == false &&
        this.commuterInfo.workAddress.state?.isBlank() == false &&
        this.commuterInfo.workAddress.zipcode?.isBlank() == false
    ) {
        "${this.commuterInfo.workAddress.streetAddress}, ${this.commuterInfo.workAddress.city}, ${this.commuterInfo.workAddress.state} ${this.commuterInfo.workAddress.zipcode}"
    } else {
        // Any missing or blank part among street, city, state and zipcode drops the whole address
        // to null. With street "A", city "B", state "C" and zipcode "D", the string is "A, B, C
        // D".
        null
    }

    // Check for commuter info
    val commuterPassLocation = if (this.commuterInfo != null && this.commuterInfo.workAddress != null) {
        // The location is built whenever workAddress exists, even when the address string above
        // came out null. Missing coordinates become 0.0.
        LatLng(this.commuterInfo.workAddress.latitude ?: 0.0, this.commuterInfo.workAddress.longitude ?: 0.0)
    } else {
        // Without commuter info or a work address, the location is LatLng(0.0, 0.0) rather than
        // null.
        LatLng(0.0, 0.0)
    }

    // creditCardType is used when present, and cardType otherwise. No match gives UNKNOWN, and an
    // unmatched processor gives STRIPE. isFsaCard depends only on commuterInfo being non-null, so
    // it can be true while fsaAddress is "". isCompanyCard needs a businessAccountToken above 0,
    // so null, 0 or a negative token all give false.
    return CreditCardEntity(
        cardId = this.externalId ?: "",
        cardType = CreditCardEntity.CreditCardType.entries.firstOrNull { it.type == (this.creditCardType ?: this.cardType)?.type }
            ?: CreditCardEntity.CreditCardType.UNKNOWN,
        paymentProcessor = CreditCardEntity.PaymentProcessorType.entries.firstOrNull { it.type == this.paymentProcessor?.type }
            ?: CreditCardEntity.PaymentProcessorType.STRIPE,
        emailAddress = this.paypalEmail ?: "",
        label = this.userLabel ?: "",
        abbreviation = this.abbreviation ?: "",
        lastFourDigits = this.lastFour ?: "",
        expirationMonth = this.expMonth ?: "",
        expirationYear = this.expYear ?: "",
        fsaAddress = commuterPassAddress ?: "",
        fsaLocation = commuterPassLocation,
        isFsaCard = this.commuterInfo != null,
        isCompanyCard = (this.businessAccountToken ?: 0L) > 0L,
        isDefault = this.isDefault ?: false,
        isDeleted = this.isDeleted ?: false
    )
}

/**
 * Converts a CreditWalletDTO to a CreditWalletEntity
 *
 * Output:
 * - CreditWalletEntity A CreditWalletEntity
 */
fun CreditWalletDTO.toCreditWalletEntity(): CreditWalletEntity {
    // A missing amount becomes 0. A currency whose type matches no CurrencyType, or is null,
    // becomes USD.
    return CreditWalletEntity(
        amount = this.amount ?: 0,
        displayAmount = this.displayAmount ?: "",
        currencySymbol = this.currencySymbol ?: "",
        currencyType = CurrencyType.entries.firstOrNull { it.type == this.currencyType?.type }
            ?: CurrencyType.USD
    )
}

/**
 * Converts a UserProfileResponse to a UserProfileDTO
 *
 * Output:
 * - UserProfileDTO A UserProfileDTO
 */
fun UserProfileResponse.toUserProfileDTO(): UserProfileDTO {
    // As with saved places, profile_type is mapped by constant name through valueOf, which throws
    // if UserProfileTypeDTO has no constant of that name. The reseller agreement is converted only
    // when present.
    return UserProfileDTO(
        id = this.id,
        email = this.email,
        defaultPaymentCardId = this.default_payment_card_id,
        profileType = this.profile_type?.name?.let { UserProfileTypeDTO.valueOf(it) },
        resellerAgreement = this.reseller_agreement?.toResellerAgreementDTO()
    )
}

/**
 * Converts a UserProfileDTO to a UserProfileEntity
 *
 * Output:
 * - UserProfileEntity A UserProfileEntity
 */
fun UserProfileDTO.toUserProfileEntity(): UserProfileEntity {
    // An unmatched or null profile type becomes PERSONAL. Without a reseller agreement, all three
    // reseller fields become "".
    return UserProfileEntity(
        profileId = this.id ?: 0L,
        profileType = UserProfileEntity.UserProfileType.entries.firstOrNull { it.type == this.profileType?.type }
            ?: UserProfileEntity.UserProfileType.PERSONAL,
        emailAddress = this.email ?: "",
        defaultCardId = this.defaultPaymentCardId ?: "",
        resellerDiscountMessage = this.resellerAgreement?.discountMessage ?: "",
        resellerDiscountItem = this.resellerAgreement?.discountLineItem ?: "",
        resellerPromoCode = this.resellerAgreement?.promoCode ?: ""
    )
}

/**
 * Converts a ResellerAgreementResponse to a ResellerAgreementDTO
 *
 * Output:
 * - ResellerAgreementDTO A ResellerAgreementDTO
 */
fun UserProfileResponse.ResellerAgreementResponse.toResellerAgreementDTO(): ResellerAgreementDTO {
    // Only renames fields, for example promocode to promoCode. Null values are passed through as
    // null.
    return ResellerAgreementDTO(
        promoCode = this.promocode,
        discountMessage = this.discount_message,
        discountLineItem = this.discount_line_item
    )
}
