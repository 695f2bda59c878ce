/*
 * Converts network responses and DTOs into the app's entity model, mostly as extension functions
 * that copy fields and replace nulls with empty strings, zero, false, an origin coordinate or the
 * epoch date. Wire codes are turned into enums by matching each entry's `type`, `status` or
 * `value` against the incoming code, falling back to a fixed entry when nothing matches. The
 * larger mappers build on the smaller ones: `toUserEntity` calls the card, wallet, profile,
 * saved-place and vehicle mappers, and `toReservationEntity` calls nearly every other mapper here.
 * Both fill list fields and `.target` relations inside `apply` after the constructor runs.
 * `applyExpenseSettings` changes the profile it is called on, and `toReservationEntity` rewrites
 * the image list of the facility entity passed to it.
 */
package app.mapper

import com.google.android.gms.maps.model.LatLng
import com.ixlelix.android.datamodel.AdditionalRestriction
import com.ixlelix.android.datamodel.SimpleLicensePlateState
import com.ixlelix.android.model.AddOnEntity
import com.ixlelix.android.model.AddOnType
import com.ixlelix.android.model.CityEntity
import com.ixlelix.android.model.ColorCodeEntity
import com.ixlelix.android.model.CreditCardEntity
import com.ixlelix.android.model.CreditHistoryEntity
import com.ixlelix.android.model.CreditWalletEntity
import com.ixlelix.android.model.CurrencyType
import com.ixlelix.android.model.FacilityAddressEntity
import com.ixlelix.android.model.FacilityEntity
import com.ixlelix.android.model.FacilityImageEntity
import com.ixlelix.android.model.FacilityOperatingPeriodEntity
import com.ixlelix.android.model.MonthlyContractEntity
import com.ixlelix.android.model.MonthlyInOutEntity
import com.ixlelix.android.model.MonthlySubscriptionEntity
import com.ixlelix.android.model.PartnerEntity
import com.ixlelix.android.model.PriceBreakdownItemEntity
import com.ixlelix.android.model.RedemptionConsequencesEntity
import com.ixlelix.android.model.RedemptionCredentialEntity
import com.ixlelix.android.model.RedemptionEntity
import com.ixlelix.android.model.ReservationEntity
import com.ixlelix.android.model.ReservationRedemptionInstructionEntity
import com.ixlelix.android.model.ReviewPromptEntity
import com.ixlelix.android.model.SavedPlaceEntity
import com.ixlelix.android.model.ShuttleInfoEntity
import com.ixlelix.android.model.SubscriptionCardEntity
import com.ixlelix.android.model.UserEntity
import com.ixlelix.android.model.UserProfileEntity
import com.ixlelix.android.model.VehicleEntity
import com.ixlelix.android.model.VehicleInfo
import com.ixlelix.android.model.VideoEntity
import com.ixlelix.android.network.responses.CityResponse
import com.ixlelix.android.model.CreditCardResponse
import com.ixlelix.android.network.responses.CreditHistoryResponse
import com.ixlelix.android.network.responses.CreditWalletResponse
import com.ixlelix.android.network.responses.ExpenseManagerResponse
import com.ixlelix.android.network.responses.ExpenseSummaryFrequencyResponse
import com.ixlelix.android.network.responses.FacilityAddressResponse
import com.ixlelix.android.network.responses.FacilityOperatingPeriodResponse
import com.ixlelix.android.network.responses.LicensePlateStatesResponse
import com.ixlelix.android.network.responses.ReservationPurchaseResponse
import com.ixlelix.android.network.responses.ReservationResponse
import com.ixlelix.android.network.responses.ReviewPromptResponse
import com.ixlelix.android.network.responses.SavedPlaceResponse
import com.ixlelix.android.network.responses.UserProfileResponse
import com.ixlelix.android.network.responses.UserResponse
import com.ixlelix.android.network.responses.VehicleResponse
import com.ixlelix.model.dto.AddOnDTO
import com.ixlelix.model.dto.CityDTO
import com.ixlelix.model.dto.ColorCodeDTO
import com.ixlelix.model.dto.MonthlyContractDetailDTO
import com.ixlelix.model.dto.MonthlyInAndOutDetailDTO
import com.ixlelix.model.dto.MonthlySubscriptionDTO
import com.ixlelix.model.dto.PartnerDTO
import com.ixlelix.model.dto.RedemptionConsequencesDTO
import com.ixlelix.model.dto.RedemptionCredentialDTO
import com.ixlelix.model.dto.RedemptionDTO
import com.ixlelix.model.dto.ReservationDTO
import com.ixlelix.model.dto.ReservationStatusDTO
import com.ixlelix.model.dto.ReservationTypeDTO
import com.ixlelix.model.dto.ReviewPromptDTO
import com.ixlelix.model.dto.ShuttleInfoDTO
import com.ixlelix.model.dto.SubscriptionCardDTO
import com.ixlelix.model.dto.VideoDTO

import java.util.Date
import java.util.TimeZone

/**
 * One shared Google Pay entry whose card id is the enum's own type code, so every caller of
 * `googlePayCard()` gets this same instance. No payment processor is given, so the constructor's
 * default applies.
 */
private val googlePayCard = CreditCardEntity(
    cardId = CreditCardEntity.CreditCardType.GOOGLE_PAY.type,
    cardType = CreditCardEntity.CreditCardType.GOOGLE_PAY,
    label = "Google Pay",
)

/**
 * One shared PayPal entry, like the Google Pay one, but it names BRAINTREE as the processor
 * explicitly.
 */
private val payPalCard = CreditCardEntity(
    cardId = CreditCardEntity.CreditCardType.PAYPAL.type,
    cardType = CreditCardEntity.CreditCardType.PAYPAL,
    paymentProcessor = CreditCardEntity.PaymentProcessorType.BRAINTREE,
    label = "PayPal",
)

/**
 * Both code and name are required: a state with either one missing maps to null, and
 * `toLicensePlateStates` drops those nulls.
 */
fun LicensePlateStatesResponse.StatesResponse.StateResponse.toSimpleLicensePlateState(): SimpleLicensePlateState? {
    return if (value != null && name != null) {
        SimpleLicensePlateState(value = value, name = name)
    } else {
        null
    }
}

/**
 * Text fields with no value become empty strings and a missing expiry month or year becomes 0.
 * `externalId`, `isDeleted` and `paypalEmail` are passed through unchanged.
 */
fun SubscriptionCardDTO.toSubscriptionCardEntity(): SubscriptionCardEntity {
    return SubscriptionCardEntity(
        externalId = externalId,
        isDeleted = isDeleted,
        brand = brand ?: "",
        cardType = cardType ?: "",
        expMonth = expMonth?.toInt() ?: 0,
        expYear = expYear?.toInt() ?: 0,
        lastFour = lastFour ?: "",
        paypalEmail = paypalEmail,
    )
}

/**
 * Scalar fields get defaults (id 0, empty email and phone, verification flag false), and the five
 * child lists are filled afterwards by appending to the entity's own lists.
 */
fun UserResponse.toUserEntity(): UserEntity {
    return UserEntity(
        userId = id ?: 0,
        emailAddress = email ?: "",
        phoneNumber = phone_number ?: "",
        isEmailVerificationRequired = email_verification_needed_to_see_guest_reservations ?: false,
        operatorLoyaltyProgram = operatorLoyaltyProgram?.responseToLoyaltyProgram(),
    ).apply {
        // A null list from the server appends nothing, so the entity keeps whatever its
        // constructor put in that list.
        creditCards.addAll(credit_cards?.map { it.toCreditCardEntity() } ?: emptyList())
        creditWallets.addAll(credit_wallets?.map { it.toCreditWalletEntity() } ?: emptyList())
        // `this@toUserEntity` is needed here and for vehicles because UserEntity has properties
        // with the same names; inside `apply` a bare `profiles` would refer to the entity's own
        // list.
        profiles.addAll(this@toUserEntity.profiles?.map { it.toUserProfileEntity() } ?: emptyList())
        savedPlaces.addAll(saved_places?.map { it.toSavedPlaceEntity() } ?: emptyList())
        vehicles.addAll(this@toUserEntity.vehicles?.map { it.toVehicleEntity() } ?: emptyList())
    }
}

/**
 * The profile type falls back to PERSONAL when the code is missing or unknown, and each reseller
 * agreement field becomes empty when the agreement itself is absent.
 */
fun UserProfileResponse.toUserProfileEntity(): UserProfileEntity {
    return UserProfileEntity(
        profileId = id ?: 0,
        profileType = UserProfileEntity.UserProfileType.entries.firstOrNull { it.type == profile_type?.type } ?: UserProfileEntity.UserProfileType.PERSONAL,
        emailAddress = email ?: "",
        defaultCardId = default_payment_card_id ?: "",
        resellerDiscountMessage = reseller_agreement?.discount_message ?: "",
        resellerDiscountItem = reseller_agreement?.discount_line_item ?: "",
        resellerPromoCode = reseller_agreement?.promocode ?: "",
    )
}

/**
 * The same response type maps both a user's saved vehicles and the vehicle attached to a
 * reservation. `vehicleType` chooses between the two, and `rentalId` becomes part of the composite
 * key.
 */
fun VehicleResponse.toVehicleEntity(
    vehicleType: VehicleEntity.VehicleType = VehicleEntity.VehicleType.USER,
    rentalId: Long? = null
): VehicleEntity {
    // For a reservation vehicle the server's default flag is ignored. The null here becomes false
    // below, so only USER vehicles can be marked default.
    val isDefaultVehicle = if (vehicleType == VehicleEntity.VehicleType.RESERVATION) null else is_default
    return VehicleEntity(
        vehicleKey = VehicleEntity.VehicleKey(vehicleId = id ?: 0, reservationId = rentalId),
        vehicleInfoId = info?.id ?: 0,
        isDefault = isDefaultVehicle ?: false,
        isUnlisted = unlisted_model ?: false,
        isOversize = info?.oversize ?: false,
        make = info?.make ?: "",
        model = info?.model ?: "",
        description = info?.display_description ?: "",
        licensePlateNumber = license_plate?.value ?: "",
        licensePlateState = license_plate?.state ?: "",
        vehicleType = vehicleType,
    )
}

/**
 * Takes only the nested info block, with the same defaults `toVehicleEntity` uses for those
 * fields.
 */
fun VehicleResponse.VehicleInfoResponse.toVehicleInfo(): VehicleInfo {
    return VehicleInfo(
        id = id ?: 0,
        isOversize = oversize ?: false,
        make = make ?: "",
        model = model ?: "",
        description = display_description ?: "",
    )
}

/**
 * Copies every field directly, with no defaults.
 */
fun VideoDTO.toVideoEntity(): VideoEntity {
    return VideoEntity(
        id = id,
        title = title,
        usageType = usageType,
        thumbnailUrl = thumbnailUrl,
        publicUrl = publicUrl,
        version = version,
    )
}

/**
 * Returns the shared instance, not a copy, so a change made through one caller is seen by every
 * other caller.
 */
fun googlePayCard(): CreditCardEntity {
    return googlePayCard
}

fun payPalCard(): CreditCardEntity {
    return payPalCard
}

/**
 * Changes this profile in place and returns it, so it can be chained. A null expense manager
 * leaves id 0, an empty status and type OTHER.
 */
fun UserProfileEntity.applyExpenseSettings(
    expenseManagerResponse: ExpenseManagerResponse?,
    expenseSummaryFrequencyResponse: ExpenseSummaryFrequencyResponse
): UserProfileEntity {
    // The order of the branches matters: both flags true must be checked first, or the weekly
    // branch would take it. A null flag counts as false, so both null gives NONE.
    val expenseSummaryFrequency = when {
        expenseSummaryFrequencyResponse.weekly_email == true && expenseSummaryFrequencyResponse.monthly_email == true
        -> UserProfileEntity.ExpenseSummaryFrequency.ALL

        expenseSummaryFrequencyResponse.weekly_email == true -> UserProfileEntity.ExpenseSummaryFrequency.WEEKLY
        expenseSummaryFrequencyResponse.monthly_email == true -> UserProfileEntity.ExpenseSummaryFrequency.MONTHLY
        else -> UserProfileEntity.ExpenseSummaryFrequency.NONE
    }
    expenseManagerId = expenseManagerResponse?.id ?: 0
    expenseManagerStatus = expenseManagerResponse?.status ?: ""
    // A missing or unknown integration code falls back to OTHER.
    expenseManagerType =
        UserProfileEntity.ExpenseManagerType.entries.firstOrNull { expenseManagerResponse?.integration_type?.type == it.type }
            ?: UserProfileEntity.ExpenseManagerType.OTHER
    this.expenseSummaryFrequency = expenseSummaryFrequency

    return this
}

/**
 * Unknown add-on codes become CAR_PROTECTION, and every other field is read straight from the
 * DTO's `context` block.
 */
fun AddOnDTO.toAddOnEntity(): AddOnEntity {
    return AddOnEntity(
        type = AddOnType.entries.firstOrNull { it.type == type } ?: AddOnType.CAR_PROTECTION,
        price = price,
        faqLink = context.faqLink,
        claimLink = context.claimLink,
        damageCoverage = context.damageCoverage,
        theftCoverage = context.theftCoverage,
        phoneNumber = context.phoneNumber,
        termsAndConditionsLink = context.termsAndConditionsLink,
    )
}

/**
 * Uses the same mapping as the DTO version below. Each missing coordinate becomes 0.0 on its own,
 * so a city with only a latitude still gets a location.
 */
fun CityResponse.toCityEntity(): CityEntity {
    return CityEntity(
        cityId = id ?: 0,
        name = title ?: "",
        slug = slug ?: "",
        location = LatLng(latitude ?: 0.0, longitude ?: 0.0),
    )
}

/**
 * Mirrors the response version above for the DTO shape.
 */
fun CityDTO.toCityEntity(): CityEntity {
    return CityEntity(
        cityId = id ?: 0,
        name = title ?: "",
        slug = slug ?: "",
        location = LatLng(latitude ?: 0.0, longitude ?: 0.0),
    )
}

/**
 * Copies the light-mode and dark-mode colors and the text directly.
 */
fun ColorCodeDTO.toColorCodeEntity(): ColorCodeEntity {
    return ColorCodeEntity(
        darkModePrimaryColor = darkModePrimaryColor,
        darkModeSecondaryColor = darkModeSecondaryColor,
        lightModePrimaryColor = lightModePrimaryColor,
        lightModeSecondaryColor = lightModeSecondaryColor,
        text = text,
    )
}

/**
 * Builds the commuter (FSA) address text and position first, then maps the card, preferring the
 * wallet code over the card code when choosing the card type.
 */
fun CreditCardResponse.toCreditCardEntity(): CreditCardEntity {
    // The address text exists only when street, city, state and zip are all non-blank, and then
    // reads "street, city, state zip". If any part is blank the field becomes empty.
    val formattedWorkAddress = commuter_info?.work_address.takeIf { workAddress ->
        workAddress != null
                && !workAddress.street_address.isNullOrBlank()
                && !workAddress.city.isNullOrBlank()
                && !workAddress.state.isNullOrBlank()
                && !workAddress.zipcode.isNullOrBlank()
    }?.let { workAddress -> "${workAddress.street_address}, ${workAddress.city}, ${workAddress.state} ${workAddress.zipcode}" }
    // The position is taken from the work address even when the text above was rejected. Missing
    // coordinates become 0.0, and with no work address at all the position is (0, 0).
    val commuterAddressPosition =
        commuter_info?.work_address?.let { workAddress -> LatLng(workAddress.latitude ?: 0.0, workAddress.longitude ?: 0.0) }
            ?: LatLng(0.0, 0.0)

    return CreditCardEntity(
        cardId = card_external_id ?: "",
        cardType = CreditCardEntity.CreditCardType.entries.firstOrNull { it.type == (wallet ?: card_type)?.type }
            ?: CreditCardEntity.CreditCardType.UNKNOWN,
        paymentProcessor = CreditCardEntity.PaymentProcessorType.entries.firstOrNull { it.type == payment_processor?.type }
            ?: CreditCardEntity.PaymentProcessorType.STRIPE,
        emailAddress = paypal_email ?: "",
        label = user_label ?: "",
        abbreviation = abbreviation ?: "",
        lastFourDigits = card_last4 ?: "",
        expirationMonth = card_exp_month ?: "",
        expirationYear = card_exp_year ?: "",
        fsaAddress = formattedWorkAddress ?: "",
        fsaLocation = commuterAddressPosition,
        isFsaCard = commuter_info != null,
        isCompanyCard = (business_account_id ?: 0L) > 0L,
        isDefault = is_default ?: false,
        isDeleted = deleted ?: false,
    )
}

/**
 * Converts the amount to whole cents and matches the currency and history codes, falling back to
 * USD and UNKNOWN.
 */
fun CreditHistoryResponse.toCreditHistoryEntity(): CreditHistoryEntity {
    return CreditHistoryEntity(
        orderId = order_id,
        created = created,
        priceInCents = Math.round(amount.toDouble() * 100).toInt(),
        currencyType = CurrencyType.entries.firstOrNull { it.type == currency_type.type } ?: CurrencyType.USD,
        currencySymbol = currency_symbol,
        historyType = CreditHistoryEntity.HistoryType.entries.firstOrNull { it.type == history_type?.type } ?: CreditHistoryEntity.HistoryType.UNKNOWN,
        reference = reference,
    )
}

/**
 * A missing amount becomes 0, missing text becomes empty, and an unknown or missing currency code
 * becomes USD.
 */
fun CreditWalletResponse.toCreditWalletEntity(): CreditWalletEntity {
    return CreditWalletEntity(
        amount = amount ?: 0,
        displayAmount = display_amount ?: "",
        currencySymbol = currency_symbol ?: "",
        currencyType = CurrencyType.entries.firstOrNull { it.type == currency_type?.type } ?: CurrencyType.USD,
    )
}

/**
 * Builds the address with empty-string and 0.0 defaults, a time zone, and only the address types
 * that can be recognized.
 */
fun FacilityAddressResponse.toFacilityAddressEntity(): FacilityAddressEntity {
    return FacilityAddressEntity(
        addressId = id ?: "",
        streetAddress = street_address ?: "",
        city = city ?: "",
        state = state ?: "",
        postalCode = postal_code ?: "",
        country = country ?: "",
        location = LatLng(latitude ?: 0.0, longitude ?: 0.0),
        timeZone = time_zone?.let { TimeZone.getTimeZone(it) } ?: TimeZone.getDefault(),
        types = types?.mapNotNull { typeResponse -> FacilityAddressEntity.FacilityAddressType.entries.firstOrNull { typeResponse.type == it.type } }
            ?: emptyList(),
    )
}

/**
 * The period type falls back to UNKNOWN, and the day and time strings are kept as text, with empty
 * strings when missing.
 */
fun FacilityOperatingPeriodResponse.toFacilityOperatingPeriodEntity(): FacilityOperatingPeriodEntity {
    return FacilityOperatingPeriodEntity(
        type = FacilityOperatingPeriodEntity.FacilityOperatingPeriodType.entries.firstOrNull { it.type == hours_type?.type }
            ?: FacilityOperatingPeriodEntity.FacilityOperatingPeriodType.UNKNOWN,
        firstDay = first_day ?: "",
        lastDay = last_day ?: "",
        startTime = start_time ?: "",
        endTime = end_time ?: "",
    )
}

/**
 * Flattens the states from every result group into one list and drops states missing a code or a
 * name. A null `results` gives an empty list.
 */
fun LicensePlateStatesResponse.toLicensePlateStates(): List<SimpleLicensePlateState> {
    return results?.let { resultResponse ->
        resultResponse.flatMap { it.states ?: emptyList() }.mapNotNull { it.toSimpleLicensePlateState() }.toList()
    } ?: emptyList()
}

/**
 * The type passed in is the already-mapped entity type, not the DTO's.
 */
fun MonthlyContractDetailDTO.toMonthlyContractEntity(
    reservationType: ReservationEntity.ReservationType
): MonthlyContractEntity? {
    // A contract entity exists only when a contract is required and the reservation is MONTHLY. In
    // every other case the relation stays null.
    return if (contractRequired && reservationType == ReservationEntity.ReservationType.MONTHLY) {
        MonthlyContractEntity(
            isContractRequired = contractRequired,
            contractPeriod = contractPeriod,
            contractTerminationFee = contractTerminationFee,
            isCancellationRequired = cancellationRequired,
            cancellationPeriod = cancellationPeriod,
        )
    } else {
        null
    }
}

/**
 * The in/out value is matched to an enum, with UNKNOWN when nothing matches.
 */
fun MonthlyInAndOutDetailDTO.toMonthlyInOutEntity(reservationType: ReservationEntity.ReservationType): MonthlyInOutEntity? {
    val allowed = MonthlyInOutEntity.InOutAllowed.entries.firstOrNull { it.value == inOutAllowed }
        ?: MonthlyInOutEntity.InOutAllowed.UNKNOWN
    // The entity is dropped only when in/out is NOT_ALLOWED on a non-monthly reservation. A
    // monthly NOT_ALLOWED is kept so it can be shown, and UNKNOWN is always kept.
    return if (allowed == MonthlyInOutEntity.InOutAllowed.NOT_ALLOWED && reservationType != ReservationEntity.ReservationType.MONTHLY) {
        null
    } else {
        MonthlyInOutEntity(
            inOutAllowed = allowed,
            inOutFee = inOutFee,
            inOutLimitType = inOutLimitType ?: "",
            inOutLimit = inOutLimit,
        )
    }
}

/**
 * Sets the id and status in the constructor, then the card relation.
 */
fun MonthlySubscriptionDTO.toMonthlySubscriptionEntity(): MonthlySubscriptionEntity {
    return MonthlySubscriptionEntity(
        subscriptionId = id,
        status = status,
    ).apply {
        // The qualified receiver picks the DTO's card, because inside `apply` a bare `card` is the
        // entity's relation.
        card.target = this@toMonthlySubscriptionEntity.card.toSubscriptionCardEntity()
    }
}

/**
 * Copies every partner field directly, with no defaults.
 */
fun PartnerDTO.toPartnerEntity(): PartnerEntity {
    return PartnerEntity(
        partnerId = partnerId,
        slug = slug,
        paymentOwner = paymentOwner,
        reservationUpdateTimesEnabled = reservationUpdateTimesEnabled,
        reservationUpdateVehicleEnabled = reservationUpdateVehicleEnabled,
        displayName = displayName,
        customerServicePhoneNumber = customerServicePhoneNumber,
        customerServicePhoneNumberFormatted = customerServicePhoneNumberFormatted,
        auth0ClientId = auth0ClientId,
    )
}

/**
 * Copies the four consequence flags directly.
 */
fun RedemptionConsequencesDTO.toRedemptionConsequencesEntity(): RedemptionConsequencesEntity {
    return RedemptionConsequencesEntity(
        tow = tow,
        ticket = ticket,
        chargedAtExit = chargedAtExit,
        boot = boot
    )
}

/**
 * Copies the four credential fields directly.
 */
fun RedemptionCredentialDTO.toRedemptionCredentialEntity(): RedemptionCredentialEntity {
    return RedemptionCredentialEntity(
        qrCode = qrCode,
        licensePlate = licensePlate,
        rentalId = rentalId,
        ticket = ticket
    )
}

/**
 * `enabled` defaults to false. The entry and exit credentials and the consequences are attached as
 * relations, each staying null when the DTO has none.
 */
fun RedemptionDTO.toRedemptionEntity(): RedemptionEntity {
    return RedemptionEntity(
        isEnabled = enabled ?: false,
        entrySlug = RedemptionEntity.RedemptionSlug.entries.find { it.type == this.entrySlug?.type },
        exitSlug = RedemptionEntity.RedemptionSlug.entries.find { it.type == this.exitSlug?.type }
    ).apply {
        entryCredential.target = this@toRedemptionEntity.entryCredential?.toRedemptionCredentialEntity()
        exitCredential.target = this@toRedemptionEntity.exitCredential?.toRedemptionCredentialEntity()
        consequences.target = this@toRedemptionEntity.consequences?.toRedemptionConsequencesEntity()
    }
}

/**
 * Maps a reservation DTO, with its facility entity passed in separately. The purchase response
 * supplies the review expiry, and `airportCode` is copied as given. `systemNotificationBanner` is
 * not read by this function.
 */
fun ReservationDTO.toReservationEntity(
    facilityEntity: FacilityEntity?,
    reservationResponse: ReservationPurchaseResponse? = null,
    systemNotificationBanner: String? = null,
    airportCode: String = ""
): ReservationEntity {
    // A REFUNDED payment status takes priority. For any other payment status the reservation's own
    // status is used.
    val status = if (paymentStatus == ReservationStatusDTO.REFUNDED) paymentStatus else null
        ?: reservationStatus
    // The review deadline comes from the purchase response only when it lists at least one review
    // category. Otherwise the epoch date (time 0) is used.
    val expiration = reservationResponse
        ?.review_information
        ?.takeIf { !it.review_categories.isNullOrEmpty() }
        ?.expiration ?: Date(0L)

    // Runs only when the DTO has facility images, so a reservation without images leaves the
    // facility entity's images as they were.
    val imageDtos = facility?.images ?: emptyList()
    if (imageDtos.isNotEmpty()) {
        // Clears the list first so mapping the same facility again does not append duplicate
        // images.
        facilityEntity?.facilityImages?.clear()
        facilityEntity?.facilityImages?.addAll(imageDtos.mapIndexed { index, it ->
            FacilityImageEntity(
                imageId = it.id,
                url = facilityEntity.images?.getOrNull(index) ?: "",
                urlTemplate = it.urlTemplate,
            )
        })
    }

    val heightRestrictionDescription = facility?.heightRestrictionDescription
    // Builds the restriction texts shown for the reservation from the DTO's restriction texts and
    // the facility's height restriction.
    val sanitizedRestrictions = buildList<String> {
        val descriptionRestrictions = restrictions?.mapNotNull { it.text } ?: emptyList()

        // Example: for the texts "Height Restriction: A", "B" and "Height Restriction: C", a
        // monthly reservation keeps only the first of these plus `monthlyDescription`, while any
        // other type keeps all three.
        when (reservationType) {
            ReservationTypeDTO.MONTHLY -> {
                // Monthly reservations keep only the first height restriction and the monthly description
                descriptionRestrictions
                    .firstOrNull { it.contains("Height Restriction:", ignoreCase = true) }
                    ?.let { add(it) }

                monthlyDescription?.let { add(it) }
            }

            else -> {
                addAll(descriptionRestrictions)
            }
        }

        // The facility's height text is added once, and only when it does not already appear in
        // the full text list. That check uses the full list, not the filtered monthly one.
        if (heightRestrictionDescription != null && !descriptionRestrictions.contains(heightRestrictionDescription)) {
            add(heightRestrictionDescription)
        }
    }

    val parkingPassType = facility?.parkingPassType

    // Builds the extra labels in a fixed order: monthly contract first, then monthly in/out, then
    // the parking pass type.
    val additionalRestrictions = buildList<String> {
        if (monthlyContractDetail != null) {
            add(AdditionalRestriction.MONTHLY_CONTRACT.restriction)
        }

        if (monthlyInOutDetail != null) {
            add(AdditionalRestriction.MONTHLY_IN_OUT.restriction)
        }

        // Non-monthly reservations only; monthly ones get their access details from the contract
        // and in/out labels.
        if (parkingPassType != null && reservationType != ReservationTypeDTO.MONTHLY) {
            add(parkingPassType)
        }
    }

    // Missing ids and amounts become 0, missing dates become the epoch, missing text becomes empty
    // and missing flags become false. Unknown status, type and barcode codes fall back to INVALID,
    // TRANSIENT and QR_CODE.
    return ReservationEntity(
        rentalId = rentalId ?: 0,
        renterId = renterId ?: 0,
        emailAddress = emailAddress ?: "",
        accessKey = accessKey ?: "",
        displayId = displayId ?: "",
        startTime = starts ?: Date(0L),
        endTime = ends ?: Date(0L),
        exitTime = exitTimestamp,
        stallName = stallName ?: "",
        cancellationMinutes = cancellationMinutes ?: 0,
        price = price ?: 0,
        discount = discountAmount ?: 0,
        ixleLixCredit = ixlelixCreditUsed ?: 0,
        barcodeContent = barcodeContent ?: "",
        displayBarcode = displayBarcode ?: false,
        hasOnlineCommuterRate = onlineCommuterRate ?: false,
        onlineCommuterRateDescription = onlineCommuterRateDescription ?: "",
        onlineCommuterRateStart = onlineCommuterRateEnterStart ?: "",
        onlineCommuterRateEnd = onlineCommuterRateEnterEnd ?: "",
        canUpdateReservation = canUpdateStartsAndEnds ?: false,
        isBusinessRental = isBusinessRental ?: false,
        isCommuterCardEligible = commuterCardEligible ?: false,
        canRefundAsCredit = canRefundAsIxlelixCredit ?: false,
        promoCode = promoCode?.code ?: "",
        reservationStatus = ReservationEntity.ReservationStatus.entries.firstOrNull { it.status == status?.status } ?: ReservationEntity.ReservationStatus.INVALID,
        reservationType = ReservationEntity.ReservationType.entries.firstOrNull { it.type == reservationType?.type } ?: ReservationEntity.ReservationType.TRANSIENT,
        barcodeType = ReservationEntity.BarcodeType.entries.firstOrNull { it.type == facility?.barcodeType?.type } ?: ReservationEntity.BarcodeType.QR_CODE,
        bluetoothAccessType = ReservationEntity.BluetoothAccessType.entries
            .firstOrNull { it.type == bluetoothLowEnergyIntegrationDetails?.integrationType?.type }
            ?: ReservationEntity.BluetoothAccessType.UNKNOWN,
        bluetoothIntegrationType = ReservationEntity.BluetoothIntegrationType.entries
            .firstOrNull { it.type == bluetoothLowEnergyIntegrationDetails?.parkingPassType?.type }
            ?: ReservationEntity.BluetoothIntegrationType.UNKNOWN,
        currencyType = CurrencyType.entries.firstOrNull { it.type == currencyType?.type } ?: CurrencyType.USD,
        timeZone = timezone?.let { TimeZone.getTimeZone(it) } ?: TimeZone.getDefault(),
        reviewExpirationDate = expiration,
        rating = review?.starRating?.toFloat(),
        reviewComment = review?.comments,
        subscriptionId = subscriptionId,
        lastDayToPark = lastDayToPark,
        isRefundable = isRefundable ?: false,
        isCancellable = isCancellable ?: false,
        isEligibleForNotifications = isEligibleForNotifications ?: false,
        additionalRestrictions = additionalRestrictions,
        restrictions = sanitizedRestrictions,
        postPurchaseInstructions = postPurchaseInstructions,
        amenities = amenities
            ?.filter { it.visible }
            ?.map { it.name }
            ?: emptyList(),
        nextSteps = nextSteps ?: emptyList(),
        afterFirstMonth = afterFirstMonth ?: emptyList(),
        monthlyAccessSteps = monthlyAccessSteps,
        monthlyAccessFinePrint = monthlyAccessFinePrint,
        monthlyDriverHasAccess = monthlyDriverHasAccess,
        isTestReservation = isTestReservation ?: false,
        isComplimentary = isComplimentary ?: false,
        isEmployee = employeeGroup != null,
        airportCode = airportCode
    ).apply {
        // Relations are set after construction. The facility entity passed in is attached as is,
        // even when it is null.
        facility.target = facilityEntity
        city.target = this@toReservationEntity.city?.toCityEntity()
        creditCard.target = this@toReservationEntity.creditCard?.toCreditCardEntity()
        vehicle.target = this@toReservationEntity.vehicle?.toVehicleEntity(vehicleType = VehicleEntity.VehicleType.RESERVATION, ownerId = rentalId)
        // `this.reservationType` is the mapped entity type, which already defaults to TRANSIENT,
        // so an unknown DTO type counts as non-monthly in both child mappers.
        monthlyContract.target = monthlyContractDetail?.toMonthlyContractEntity(this.reservationType)
        monthlyInOut.target = monthlyInOutDetail?.toMonthlyInOutEntity(this.reservationType)
        monthlySubscription.target = this@toReservationEntity.monthlySubscription?.toMonthlySubscriptionEntity()
        partner.target = this@toReservationEntity.partner?.toPartnerEntity()
        redemption.target = this@toReservationEntity.redemption?.toRedemptionEntity()
        colorCode.target = this@toReservationEntity.colorCode?.toColorCodeEntity()
        shuttleInfo.target = this@toReservationEntity.shuttleInfo?.toShuttleInfoEntity()

        // The first access period's alwaysOpen value is "always_open" or "true" when the facility is always open.
        val accessHours = this@toReservationEntity.accessHours
        // Only the first access period is checked. A later period marked always open does not
        // count.
        val accessHourZero = accessHours?.firstOrNull()
        val isAlwaysOpenSet = accessHourZero?.alwaysOpen
        val isAlwaysOpen = isAlwaysOpenSet == "always_open" || isAlwaysOpenSet == "true"

        // Don't populate the accessPeriods list when the object is always open, because no hours should be listed
        if (isAlwaysOpen.not()) {
            // Each access period is mapped the same way as `toFacilityOperatingPeriodEntity`,
            // reading the start and end days of the week. A null list appends nothing.
            this.accessPeriods.addAll(
                this@toReservationEntity.accessHours?.map {
                    FacilityOperatingPeriodEntity(
                        type = FacilityOperatingPeriodEntity.FacilityOperatingPeriodType.entries.firstOrNull { type -> type.type == it.hoursType?.type }
                            ?: FacilityOperatingPeriodEntity.FacilityOperatingPeriodType.UNKNOWN,
                        firstDay = it.startDow ?: "",
                        lastDay = it.endDow ?: "",
                        startTime = it.startTime ?: "",
                        endTime = it.endTime ?: ""
                    )
                } ?: emptyList()
            )
        }

        // Each price line defaults to price 0, empty descriptions and type OTHER when its code is
        // unknown.
        priceBreakdownItems.addAll(
            priceBreakdown?.items?.map {
                PriceBreakdownItemEntity(
                    price = it.price ?: 0,
                    type = PriceBreakdownItemEntity.PriceBreakdownItemType.entries.firstOrNull { type -> type.type == it.type?.type }
                        ?: PriceBreakdownItemEntity.PriceBreakdownItemType.OTHER,
                    shortDescription = it.shortDescription ?: "",
                    fullDescription = it.fullDescription ?: "",
                )
            } ?: emptyList())

        // Each instruction keeps its image id, image version and text, with empty strings for
        // missing values.
        redemptionInstructions.addAll(
            this@toReservationEntity.redemptionInstructions?.map {
                ReservationRedemptionInstructionEntity(
                    imageId = it.illustrationId ?: "",
                    imageVersion = it.illustrationVersion ?: "",
                    text = it.text ?: ""
                )
            } ?: emptyList())

        // The prompts come from the DTO's review, so a reservation with no review gets no prompts.
        reviewPrompts.addAll(
            review
                ?.prompts
                ?.map { it.toReviewPromptEntity() }
                ?: emptyList()
        )

        // Add-ons and videos are appended through their own mappers. A null list adds nothing.
        addOns.addAll(this@toReservationEntity.addOns?.map { it.toAddOnEntity() } ?: emptyList())
        videos.addAll(this@toReservationEntity.videos?.map { it.toVideoEntity() } ?: emptyList())
    }
}

/**
 * Copies the id, text and emoji from the network response shape.
 */
fun ReviewPromptResponse.toReviewPromptEntity(): ReviewPromptEntity {
    return ReviewPromptEntity(
        promptId = id,
        promptText = promptText,
        emoji = emoji,
    )
}

/**
 * Does the same as the response version above, for the DTO shape.
 */
fun ReviewPromptDTO.toReviewPromptEntity(): ReviewPromptEntity {
    return ReviewPromptEntity(
        promptId = id,
        promptText = promptText,
        emoji = emoji,
    )
}

/**
 * An unknown or missing place type becomes CUSTOM. A missing id becomes 0L, missing coordinates
 * become 0.0, and missing text becomes empty.
 */
fun SavedPlaceResponse.toSavedPlaceEntity(): SavedPlaceEntity {
    val savedPlaceType = SavedPlaceEntity.SavedPlaceType.entries.firstOrNull { it.type == type?.type } ?: SavedPlaceEntity.SavedPlaceType.CUSTOM

    return SavedPlaceEntity(
        type = savedPlaceType,
        savedPlaceId = id ?: 0L,
        googlePlaceId = google_place_id ?: "",
        location = LatLng(latitude ?: 0.0, longitude ?: 0.0),
        displayName = display_name ?: "",
        displayAddress = display_address ?: "",
    )
}

/**
 * The DTO's `operatingHoursText` is stored as `hoursOfOperationText`. The other fields are copied
 * directly.
 */
fun ShuttleInfoDTO.toShuttleInfoEntity(): ShuttleInfoEntity {
    return ShuttleInfoEntity(
        contactPhoneNumber = contactPhoneNumber,
        duration = duration,
        fastFrequency = fastFrequency,
        slowFrequency = slowFrequency,
        type = type,
        hoursOfOperationText = operatingHoursText,
        airportCode = airportCode,
    ).apply {
        // Periods are copied without a `type`, so they take the entity's default type. The DTO's
        // list is read directly, with no null check.
        operatingPeriods.addAll(
            this@toShuttleInfoEntity.operatingPeriods.map {
                FacilityOperatingPeriodEntity(
                    firstDay = it.startDow,
                    lastDay = it.endDow,
                    startTime = it.startTime,
                    endTime = it.endTime,
                )
            }
        )
    }
}
