/*
 * Converts network response objects for reservations, purchases, reviews, credit cards, vehicles
 * and checkouts into DTO objects, using stateless Kotlin extension functions. The entry point
 * toReservationPurchaseDTO calls toReservationDTO, which hands each nested response to its own
 * converter; those may call further converters, as the credit card converter does for commuter
 * info and address. No state is shared, so the functions can be called in any order and from any
 * thread. Enum-typed fields are mostly matched by constant name through valueOf; redemption slugs
 * are instead looked up by their type value.
 */
package app.mapper

import com.ixlelix.android.datamodel.OperationPeriod
import com.ixlelix.android.model.CurrencyType
import com.ixlelix.android.network.responses.CheckoutResponse
import com.ixlelix.android.network.responses.CityResponse
import com.ixlelix.android.model.CreditCardResponse
import com.ixlelix.android.network.responses.CreditWalletResponse
import com.ixlelix.android.network.responses.ReservationPurchaseResponse
import com.ixlelix.android.network.responses.ReservationResponse
import com.ixlelix.android.network.responses.ReviewPromptResponse
import com.ixlelix.android.network.responses.ReviewResponse
import com.ixlelix.android.network.responses.VehicleResponse
import com.ixlelix.model.dto.AddOnDTO
import com.ixlelix.model.dto.AmenitiesDTO
import com.ixlelix.model.dto.BarcodeTypeDTO
import com.ixlelix.model.dto.BluetoothAccessTypeDTO
import com.ixlelix.model.dto.BluetoothIntegrationDetailsDTO
import com.ixlelix.model.dto.BluetoothIntegrationTypeDTO
import com.ixlelix.model.dto.CheckoutDTO
import com.ixlelix.model.dto.CityDTO
import com.ixlelix.model.dto.ColorCodeDTO
import com.ixlelix.model.dto.CommuterAddressDTO
import com.ixlelix.model.dto.CommuterInfoDTO
import com.ixlelix.model.dto.ContextDTO
import com.ixlelix.model.dto.CreditCardDTO
import com.ixlelix.model.dto.CreditCardTypeDTO
import com.ixlelix.model.dto.CreditWalletDTO
import com.ixlelix.model.dto.EmployeeGroupDTO
import com.ixlelix.model.dto.FacilityDTO
import com.ixlelix.model.dto.FacilityImageDTO
import com.ixlelix.model.dto.FacilityOperatingPeriodTypeDTO
import com.ixlelix.model.dto.LicensePlateDTO
import com.ixlelix.model.dto.MonthlyContractDetailDTO
import com.ixlelix.model.dto.MonthlyInAndOutDetailDTO
import com.ixlelix.model.dto.MonthlySubscriptionDTO
import com.ixlelix.model.dto.OperationPeriodDTO
import com.ixlelix.model.dto.PartnerDTO
import com.ixlelix.model.dto.PaymentProcessorTypeDTO
import com.ixlelix.model.dto.PriceBreakdownItemTypeDTO
import com.ixlelix.model.dto.PromoCodeDTO
import com.ixlelix.model.dto.PurchaseDTO
import com.ixlelix.model.dto.RedemptionConsequencesDTO
import com.ixlelix.model.dto.RedemptionCredentialDTO
import com.ixlelix.model.dto.RedemptionDTO
import com.ixlelix.model.dto.RedemptionInstructionDTO
import com.ixlelix.model.dto.RedemptionSlugDTO
import com.ixlelix.model.dto.RentalDetailDTO
import com.ixlelix.model.dto.ReservationAccessPeriodDTO
import com.ixlelix.model.dto.ReservationDTO
import com.ixlelix.model.dto.ReservationPriceBreakdownDTO
import com.ixlelix.model.dto.ReservationPurchaseDTO
import com.ixlelix.model.dto.ReservationStatusDTO
import com.ixlelix.model.dto.ReservationTypeDTO
import com.ixlelix.model.dto.RestrictionDTO
import com.ixlelix.model.dto.ReviewDTO
import com.ixlelix.model.dto.ReviewInformationDTO
import com.ixlelix.model.dto.ReviewPromptDTO
import com.ixlelix.model.dto.ShuttleInfoDTO
import com.ixlelix.model.dto.SubscriptionCardDTO
import com.ixlelix.model.dto.VehicleDTO
import com.ixlelix.model.dto.VehicleInfoDTO
import com.ixlelix.model.dto.VideoDTO

/**
 * Each of the three parts is converted only when present, so a null reservation, review
 * information or wallet list gives a null field rather than an error; an empty wallet list stays
 * an empty list.
 */
fun ReservationPurchaseResponse.toReservationPurchaseDTO(): ReservationPurchaseDTO =
    ReservationPurchaseDTO(
        reservation = this.reservation?.toReservationDTO(),
        reviewInformation = this.review_information?.toReviewInformationDTO(),
        creditWallets = this.credit_wallets?.map { it.toCreditWalletDTO() },
    )

/**
 * Most fields are copied with snake_case renamed to camelCase, and nested objects go to their own
 * converters. Enum fields use valueOf on the response constant's name, which throws
 * IllegalArgumentException if the DTO enum has no constant of that name, so a constant added to a
 * response enum needs a same-named one in the DTO enum. Videos, redemption, colorCode and
 * shuttleInfo are read from inside facility, so all four are null whenever facility is null.
 */
fun ReservationResponse.toReservationDTO()
    : ReservationDTO = ReservationDTO(
    rentalId = rentalId,
    renterId = renter_id,
    emailAddress = emailAddress,
    accessKey = access_key,
    displayId = display_id,
    starts = starts,
    ends = ends,
    price = price,
    exitTimestamp = exit_timestamp,
    cancellationMinutes = cancellationMinutes,
    stallName = stall_name,
    discountAmount = discount_amount,
    ixlelixCreditUsed = ixlelix_credit_used,
    facilityId = facility_id,
    displayBarcode = display_barcode,
    barcodeContent = barcode_content,
    timezone = timezone,
    monthlyDescription = monthly_description,
    onlineCommuterRate = online_commuter_rate,
    onlineCommuterRateDescription = online_commuter_rate_description,
    onlineCommuterRateEnterStart = online_commuter_rate_enter_start,
    onlineCommuterRateEnterEnd = online_commuter_rate_enter_end,
    canUpdateStartsAndEnds = can_update_starts_and_ends,
    isBusinessRental = is_business_rental,
    commuterCardEligible = commuter_card_eligible,
    canRefundAsIxlelixCredit = can_refund_as_ixlelix_credit,
    currencyType = currency_type?.let { CurrencyType.valueOf(it.name) },
    reservationType = reservation_type?.let { ReservationTypeDTO.valueOf(it.name) },
    reservationStatus = reservation_status?.let { ReservationStatusDTO.valueOf(it.name) },
    paymentStatus = payment_status?.let { ReservationStatusDTO.valueOf(it.name) },
    promoCode = promo_code?.let { PromoCodeDTO(it.id, it.code) },
    city = city?.toCityDTO(),
    facility = facility?.toFacilityDTO(),
    creditCard = credit_card?.toCreditCardDTO(),
    vehicle = vehicle?.toVehicleDTO(),
    priceBreakdown = price_breakdown?.toReservationPriceBreakdownDTO(),
    bluetoothLowEnergyIntegrationDetails =
        bluetooth_low_energy_integration_details?.toBluetoothIntegrationDetailsDTO(),
    redemptionInstructions = redemption_instructions?.map { it.toRedemptionInstructionDTO() },
    accessHours = access_hours?.map { it.toReservationAccessPeriodDTO() },
    isCancellable = is_cancellable,
    isRefundable = is_refundable,
    isRefunded = is_refunded,
    isEligibleForNotifications = is_eligible_for_notifications,
    lastDayToPark = last_day_to_park,
    subscriptionId = subscription_id,
    restrictions = restrictions?.map { it.toRestrictionDTO() },
    postPurchaseInstructions = post_purchase_instructions,
    review = review?.toReviewDTO(),
    addOns = addOns?.map { it.toAddOnDTO() },
    amenities = amenities?.map { it.toAmenitiesDTO() },
    nextSteps = next_steps,
    afterFirstMonth = after_first_month,
    monthlyContractDetail = monthlyContractDetail?.toMonthlyContractDetailDTO(),
    monthlyInOutDetail = monthlyInOutDetail?.toMonthlyInAndOutDetailDTO(),
    monthlySubscription = monthlySubscription?.toMonthlySubscriptionDTO(),
    partner = partner?.toPartnerDTO(),
    videos = facility?.videos?.map { it.toVideoDTO() },
    redemption = facility?.redemption?.toRedemptionDTO(),
    colorCode = facility?.colorCode?.toColorCodeDTO(),
    monthlyAccessSteps = monthlyAccessSteps,
    monthlyAccessFinePrint = monthlyAccessFinePrint,
    monthlyDriverHasAccess = monthlyDriverHasAccess,
    shuttleInfo = facility?.airport?.toShuttleInfoDTO(),
    isTestReservation = isTestReservation,
    isComplimentary = isComplimentary,
    employeeGroup = employeeGroup?.toEmployeeGroupDTO()
)

/**
 * Gives a shuttle only when both the shuttle and details parts are present, and otherwise returns
 * null. A shuttle with no hoursOfOperation still yields a DTO, with empty text and period lists
 * rather than null. In the reservation, shuttleInfo is null if any of facility, airport, shuttle
 * or details is missing.
 */
fun ReservationResponse.FacilityAirportResponse.toShuttleInfoDTO(): ShuttleInfoDTO? {
    val shuttleResponse = shuttle ?: return null
    val detailsResponse = details ?: return null
    // The airport code is the only value taken from details; all other values come from the
    // shuttle part.
    return ShuttleInfoDTO(
        contactPhoneNumber = shuttleResponse.contactPhoneNumber,
        duration = shuttleResponse.duration,
        fastFrequency = shuttleResponse.fastFrequency,
        slowFrequency = shuttleResponse.slowFrequency,
        type = shuttleResponse.type,
        operatingHoursText = shuttleResponse.hoursOfOperation?.text ?: emptyList(),
        operatingPeriods =
            shuttleResponse.hoursOfOperation?.periods?.map { it.toOperationPeriodDTO() } ?: emptyList(),
        airportCode = detailsResponse.code,
    )
}

/**
 * Context is converted unconditionally, with no null check, unlike most nested objects in this
 * file.
 */
fun ReservationResponse.AddOnResponse.toAddOnDTO(): AddOnDTO =
    AddOnDTO(
        type = this.type,
        price = this.price,
        context = context.toContextDTO(),
    )

/**
 * Every value is copied unchanged, including currency, which does not go through the CurrencyType
 * lookup used for currency_type elsewhere.
 */
fun ReservationResponse.ContextResponse.toContextDTO(): ContextDTO =
    ContextDTO(
        theftDeductible = this.theftDeductible,
        theftCoverage = this.theftCoverage,
        damageCoverage = this.damageCoverage,
        damageDeductible = this.damageDeductible,
        currency = this.currency,
        faqLink = this.faqLink,
        claimLink = this.claimLink,
        termsAndConditionsLink = this.termsAndConditionsLink,
        phoneNumber = this.phoneNumber,
    )

/**
 * Only the text is carried over, passed by position.
 */
fun ReservationResponse.RestrictionResponse.toRestrictionDTO(): RestrictionDTO =
    RestrictionDTO(text)

/**
 * Arguments are positional, so their order (amount, display amount, symbol, currency type) must
 * match the CreditWalletDTO constructor. Reordering that constructor can silently swap values
 * whose types are the same.
 */
fun CreditWalletResponse.toCreditWalletDTO(): CreditWalletDTO = CreditWalletDTO(
    amount,
    display_amount,
    currency_symbol,
    currency_type?.let {
        // Throws if the wallet's currency name has no matching CurrencyType constant; a null
        // currency_type gives null.
        CurrencyType.valueOf(it.name)
    },
)

/**
 * Used both for reservation-level amenities and for each facility amenity in toFacilityDTO, so
 * changing it affects both.
 */
fun ReservationResponse.AmenitiesResponse.toAmenitiesDTO(): AmenitiesDTO = AmenitiesDTO(
    slug = slug,
    name = name,
    visible = visible,
    sortOrder = sortOrder,
    iconUrl = iconUrl,
)

/**
 * Prompts are converted one by one; an empty prompt list yields an empty list.
 */
fun ReviewResponse.toReviewDTO(): ReviewDTO =
    ReviewDTO(
        id = id,
        starRating = starRating,
        comments = comments,
        prompts = prompts.map { it.toReviewPromptDTO() },
    )

/**
 * The response's active flag becomes isActive; the other values keep their names.
 */
fun ReviewPromptResponse.toReviewPromptDTO(): ReviewPromptDTO =
    ReviewPromptDTO(
        id = id,
        promptText = promptText,
        starRating = starRating,
        isActive = active,
        emoji = emoji,
    )

/**
 * Each review category is reduced to its id, and nothing else from a category is kept. A null
 * category list stays null.
 */
fun ReservationPurchaseResponse.ReviewInformationResponse.toReviewInformationDTO(): ReviewInformationDTO =
    ReviewInformationDTO(
        expiration = expiration,
        reviewCategories = review_categories?.map { reviewCategoryResponse ->
            ReviewInformationDTO.ReviewCategoryDTO(
                id = reviewCategoryResponse.id,
            )
        },
    )

/**
 * Called only through the reservation's facility, for its videos list.
 */
fun ReservationResponse.VideoResponse.toVideoDTO(): VideoDTO =
    VideoDTO(
        id = this.id,
        title = this.title,
        usageType = this.usageType,
        thumbnailUrl = this.thumbnailUrl,
        publicUrl = this.publicUrl,
        version = this.version,
    )

/**
 * Carries both the dark and light mode color pairs along with the text.
 */
fun ReservationResponse.ColorCodeResponse.toColorCodeDTO(): ColorCodeDTO =
    ColorCodeDTO(
        darkModePrimaryColor = this.darkModePrimaryColor,
        darkModeSecondaryColor = this.darkModeSecondaryColor,
        lightModePrimaryColor = this.lightModePrimaryColor,
        lightModeSecondaryColor = this.lightModeSecondaryColor,
        text = this.text,
    )

/**
 * Slugs are not matched by name with valueOf. Each one is the first RedemptionSlugDTO entry whose
 * type equals the response slug's type. A type that matches no entry gives null instead of
 * throwing. The entry and exit credentials and the consequences are converted only when present.
 */
fun ReservationResponse.RedemptionResponse.toRedemptionDTO(): RedemptionDTO =
    RedemptionDTO(
        enabled = this.enabled,
        entrySlug = RedemptionSlugDTO.entries.firstOrNull { it.type == this.entry?.slug?.type },
        exitSlug = RedemptionSlugDTO.entries.firstOrNull { it.type == this.exit?.slug?.type },
        entryCredential = this.entry?.credentials?.toRedemptionCredentialDTO(),
        exitCredential = this.exit?.credentials?.toRedemptionCredentialDTO(),
        consequences = this.consequences?.toRedemptionConsequencesDTO(),
    )

/**
 * Copied one to one; this is reached only when the redemption response has consequences.
 */
fun ReservationResponse.RedemptionConsequencesResponse.toRedemptionConsequencesDTO(): RedemptionConsequencesDTO =
    RedemptionConsequencesDTO(
        ticket = this.ticket,
        tow = this.tow,
        boot = this.boot,
        chargedAtExit = this.chargedAtExit,
    )

/**
 * Serves both entry and exit credentials, so any change here applies to both sides.
 */
fun ReservationResponse.RedemptionCredentialsResponse.toRedemptionCredentialDTO(): RedemptionCredentialDTO =
    RedemptionCredentialDTO(
        qrCode = this.qrCode,
        licensePlate = this.licensePlate,
        rentalId = this.rentalId,
        ticket = this.ticket,
        url = this.url,
    )

/**
 * The card is converted unconditionally, with no null check.
 */
fun ReservationResponse.MonthlySubscriptionResponse.toMonthlySubscriptionDTO(): MonthlySubscriptionDTO =
    MonthlySubscriptionDTO(
        id = id,
        status = status,
        card = card.toSubscriptionCardDTO(),
    )

/**
 * Copied one to one; paypalEmail sits beside the card values just as it does in CreditCardDTO.
 */
fun ReservationResponse.SubscriptionCardResponse.toSubscriptionCardDTO(): SubscriptionCardDTO =
    SubscriptionCardDTO(
        externalId = this.externalId,
        isDeleted = this.isDeleted,
        brand = this.brand,
        cardType = this.cardType,
        expMonth = this.expMonth,
        expYear = this.expYear,
        lastFour = this.lastFour,
        paypalEmail = this.paypalEmail,
    )

/**
 * Copied one to one; the limit type and the limit are kept as separate values.
 */
fun ReservationResponse.MonthlyInAndOutDetailResponse.toMonthlyInAndOutDetailDTO(): MonthlyInAndOutDetailDTO =
    MonthlyInAndOutDetailDTO(
        inOutAllowed = this.inOutAllowed,
        inOutFee = this.inOutFee,
        inOutLimitType = this.inOutLimitType,
        inOutLimit = this.inOutLimit,
    )

/**
 * Copied one to one; contract and cancellation settings are separate values.
 */
fun ReservationResponse.MonthlyContractDetailResponse.toMonthlyContractDetailDTO(): MonthlyContractDetailDTO =
    MonthlyContractDetailDTO(
        contractRequired = this.contractRequired,
        contractPeriod = this.contractPeriod,
        contractTerminationFee = this.contractTerminationFee,
        cancellationRequired = this.cancellationRequired,
        cancellationPeriod = this.cancellationPeriod,
    )

/**
 * The response's id becomes partnerId; the other values keep their names.
 */
fun ReservationResponse.PartnerResponse.toPartnerDTO(): PartnerDTO =
    PartnerDTO(
        partnerId = id,
        slug = slug,
        paymentOwner = paymentOwner,
        reservationUpdateTimesEnabled = reservationUpdateTimesEnabled,
        reservationUpdateVehicleEnabled = reservationUpdateVehicleEnabled,
        displayName = this.displayName,
        customerServicePhoneNumber = customerServicePhoneNumber,
        customerServicePhoneNumberFormatted = customerServicePhoneNumberFormatted,
        auth0ClientId = this.auth0ClientId,
    )

/**
 * Copies only the id and the title.
 */
fun ReservationResponse.EmployeeGroupResponse.toEmployeeGroupDTO(): EmployeeGroupDTO =
    EmployeeGroupDTO(
        id = id,
        title = title
    )

/**
 * Images and amenities are converted without null checks, and each image keeps only its id and URL
 * template. A null parkingPassType becomes an empty string.
 */
fun ReservationResponse.FacilityResponse.toFacilityDTO(): FacilityDTO =
    FacilityDTO(
        barcodeType = this.barcode_type?.let {
            // Throws if the barcode type name has no BarcodeTypeDTO constant.
            BarcodeTypeDTO.valueOf(it.name)
        },
        mobileEnabled = this.mobile_enabled,
        images = this.images.map { image ->
            FacilityImageDTO(
                id = image.id,
                urlTemplate = image.url_template,
            )
        },
        amenities = this.amenities.map { amenity ->
            amenity.toAmenitiesDTO()
        },
        parkingPassType = this.parkingPassType.orEmpty(),
        heightRestrictionDescription = this.heightRestrictionDescription,
        status = this.status,
    )

/**
 * Several fields are renamed: card_last4 becomes lastFour and business_account_id becomes
 * businessAccountToken. Commuter info is converted only when present.
 */
fun CreditCardResponse.toCreditCardDTO(): CreditCardDTO =
    CreditCardDTO(
        externalId = this.card_external_id,
        abbreviation = this.abbreviation,
        userLabel = this.user_label,
        lastFour = this.card_last4,
        expMonth = this.card_exp_month,
        expYear = this.card_exp_year,
        paypalEmail = this.paypal_email,
        businessAccountToken = this.business_account_id,
        commuterInfo = this.commuter_info?.toCommuterInfoDTO(),
        creditCardType = this.wallet?.let {
            // Both wallet and card_type resolve to CreditCardTypeDTO, so every constant name
            // either can carry must exist in that enum, or valueOf throws.
            CreditCardTypeDTO.valueOf(it.name)
        },
        cardType = this.card_type?.let {
            CreditCardTypeDTO.valueOf(it.name)
        },
        paymentProcessor = this.payment_processor?.let {
            // Throws if the processor name is missing from PaymentProcessorTypeDTO.
            PaymentProcessorTypeDTO.valueOf(it.name)
        },
        isDefault = this.is_default,
        isDeleted = this.deleted,
    )

/**
 * The work address is optional and stays null when absent.
 */
fun CreditCardResponse.CommuterInfoResponse.toCommuterInfoDTO(): CommuterInfoDTO =
    CommuterInfoDTO(
        cardAdministrator = this.card_administrator,
        administratorId = this.administrator_id,
        workAddress = this.work_address?.toCommuterAddressDTO(),
    )

/**
 * Copied one to one, with latitude and longitude included.
 */
fun CreditCardResponse.CommuterInfoResponse.CommuterAddressResponse.toCommuterAddressDTO(): CommuterAddressDTO =
    CommuterAddressDTO(
        streetAddress = this.street_address,
        city = this.city,
        state = this.state,
        zipcode = this.zipcode,
        latitude = this.latitude,
        longitude = this.longitude,
    )

/**
 * Each of the two enum fields is resolved by name on its own, so one can be null while the other
 * is set.
 */
fun ReservationResponse.BluetoothIntegrationDetailsResponse.toBluetoothIntegrationDetailsDTO(): BluetoothIntegrationDetailsDTO =
    BluetoothIntegrationDetailsDTO(
        integrationType = this.parking_pass_type?.let {
            BluetoothAccessTypeDTO.valueOf(it.name)
        },
        parkingPassType = this.integration_type?.let {
            BluetoothIntegrationTypeDTO.valueOf(it.name)
        },
    )

/**
 * A null items list stays null and an empty one stays empty, so callers can tell the two apart.
 */
fun ReservationResponse.PriceBreakdownResponse.toReservationPriceBreakdownDTO(): ReservationPriceBreakdownDTO =
    ReservationPriceBreakdownDTO(
        items = this.items?.map { it.toPriceBreakdownItemDTO() },
    )

/**
 * Price and descriptions are copied, and the type is resolved by name.
 */
fun ReservationResponse.PriceBreakdownResponse.PriceBreakdownItemResponse.toPriceBreakdownItemDTO(): ReservationPriceBreakdownDTO.PriceBreakdownItemDTO =
    ReservationPriceBreakdownDTO.PriceBreakdownItemDTO(
        price = this.price,
        type = this.type?.let {
            // Throws if the item type name has no PriceBreakdownItemTypeDTO constant.
            PriceBreakdownItemTypeDTO.valueOf(it.name)
        },
        shortDescription = this.short_description,
        fullDescription = this.full_description,
    )

/**
 * Used for shuttle operating periods. Day names and times that are null become empty strings,
 * while the numeric days are passed through unchanged.
 */
fun OperationPeriod.toOperationPeriodDTO(): OperationPeriodDTO =
    OperationPeriodDTO(
        startDowInt = this.startDayInt,
        endDowInt = this.endDayInt,
        startDow = this.startDayString.orEmpty(),
        endDow = this.endDayString.orEmpty(),
        startTime = this.startTime.orEmpty(),
        endTime = this.endTime.orEmpty(),
    )

/**
 * Copied one to one.
 */
fun CityResponse.toCityDTO(): CityDTO =
    CityDTO(
        id = this.id,
        title = this.title,
        slug = this.slug,
        latitude = this.latitude,
        longitude = this.longitude,
    )

/**
 * Unlike toOperationPeriodDTO, day names and times are passed through with no orEmpty defaults.
 */
fun ReservationResponse.ReservationAccessPeriodResponse.toReservationAccessPeriodDTO(): ReservationAccessPeriodDTO =
    ReservationAccessPeriodDTO(
        startDowInt = this.start_dow_int,
        endDowInt = this.end_dow_int,
        startDow = this.start_dow,
        endDow = this.end_dow,
        startTime = this.start_time,
        endTime = this.end_time,
        hoursType = this.hours_type?.let {
            // A null hours_type gives null, and an unknown name throws.
            FacilityOperatingPeriodTypeDTO.valueOf(it.name)
        },
        alwaysOpen = this.always_open,
    )

/**
 * The illustration id and version are copied together.
 */
fun ReservationResponse.RedemptionInstructionResponse.toRedemptionInstructionDTO(): RedemptionInstructionDTO =
    RedemptionInstructionDTO(
        text = this.text,
        illustrationId = this.illustration_id,
        illustrationVersion = this.illustration_version,
    )

/**
 * The oversize flag lives in info, so it is lost when info is null. The license plate is likewise
 * optional.
 */
fun VehicleResponse.toVehicleDTO(): VehicleDTO =
    VehicleDTO(
        id = this.id,
        isDefault = this.is_default,
        isUnlistedModel = this.unlisted_model,
        info = this.info?.toVehicleInfoDTO(),
        licensePlate = this.license_plate?.toLicensePlateDTO(),
    )

/**
 * The response's oversize flag becomes isOversize.
 */
fun VehicleResponse.VehicleInfoResponse.toVehicleInfoDTO(): VehicleInfoDTO =
    VehicleInfoDTO(
        id = this.id,
        isOversize = this.oversize,
        make = this.make,
        model = this.model,
        displayDescription = this.display_description,
    )

/**
 * Only the plate value and its state are kept.
 */
fun VehicleResponse.LicensePlateResponse.toLicensePlateDTO(): LicensePlateDTO =
    LicensePlateDTO(
        value = this.value,
        state = this.state,
    )

/**
 * The card used and whether the video directions show are not in the response; the caller passes
 * them.
 */
fun CheckoutResponse.toCheckoutDTO(cardExternalId: String?, showVideoDirection: Boolean): CheckoutDTO =
    CheckoutDTO(
        checkoutId = checkoutId,
        totalPrice = totalPrice,
        currency = currency,
        orderID = orderID,
        purchases = purchases.map { purchase ->
            PurchaseDTO(
                status = purchase.status,
                type = purchase.type,
                sku = purchase.sku,
                price = purchase.price,
                currency = purchase.currency,
                detail = purchase.detail.let {
                    // Arguments are positional, so their order (rentalId, facilityId, renterId,
                    // starts, ends, price) must match the RentalDetailDTO constructor. The let
                    // only wraps the detail, which is read with no null check.
                    RentalDetailDTO(it.rentalId, it.facilityId, it.renterId, it.starts, it.ends, it.price)
                }
            )
        },
        accessKey = accessKey,
        cardExternalId = cardExternalId,
        showVideoDirection = showVideoDirection
    )
