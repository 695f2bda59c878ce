/*
 * Converts network response objects into the app's model objects using extension functions. Each
 * missing field is replaced with a fixed default: zero, empty string, false, Date(0), a fallback
 * enum entry or the device time zone. toReservation is the largest path. It first derives status,
 * review expiry and restriction labels, then builds the Reservation, and inside its apply block
 * fills relations and child lists through the smaller converters. toUser follows the same pattern,
 * appending converted cards, wallets, profiles, places and vehicles. setExpenseManagerAndFrequency
 * is the exception: it writes into an existing UserProfile instead of creating one.
 */
package com.ixlelix.android.model

import com.google.android.gms.maps.model.LatLng
import com.ixlelix.android.datamodel.AdditionalRestriction
import com.ixlelix.android.datamodel.SimpleLicensePlateState
import com.ixlelix.android.model.CreditCard.CreditCardType
import com.ixlelix.android.model.CreditCard.PaymentProcessorType
import com.ixlelix.android.model.CreditHistory.HistoryType
import com.ixlelix.android.model.FacilityOperatingPeriod.FacilityOperatingPeriodType
import com.ixlelix.android.model.LicensePlateStatesResponse.StatesResponse
import com.ixlelix.android.model.MonthlyInOutEntity.InOutAllowed
import com.ixlelix.android.model.Reservation.BarcodeType
import com.ixlelix.android.model.Reservation.BluetoothAccessType
import com.ixlelix.android.model.Reservation.BluetoothIntegrationType
import com.ixlelix.android.model.Reservation.ReservationStatus
import com.ixlelix.android.model.Reservation.ReservationType
import com.ixlelix.android.model.ReservationResponse.MonthlyContractDetailResponse
import com.ixlelix.android.model.ReservationResponse.MonthlyInAndOutDetailResponse
import com.ixlelix.android.model.SavedPlace.SavedPlaceType
import com.ixlelix.android.model.UserProfile.ExpenseManagerType
import com.ixlelix.android.model.UserProfile.ExpenseSummaryFrequency
import com.ixlelix.android.model.UserProfile.UserProfileType
import com.ixlelix.android.model.Vehicle.VehicleKey
import com.ixlelix.android.model.Vehicle.VehicleType
import com.ixlelix.android.model.VehicleResponse.VehicleInfoResponse
import java.util.Date
import java.util.TimeZone
import kotlin.math.roundToInt

/**
 * Fixed card entry whose remoteId is the GOOGLE_PAY type's own value rather than an ID from a card
 * response; every field not named here takes the CreditCard constructor default.
 */
val googlePayCard = CreditCard(
    remoteId = CreditCardType.GOOGLE_PAY.type,
    creditCardType = CreditCardType.GOOGLE_PAY,
    userLabel = "Google Pay"
)

/**
 * Same pattern for PayPal, except that it names BRAINTREE explicitly, whereas toCreditCard falls
 * back to STRIPE when a response has no processor.
 */
val paypalCard = CreditCard(
    remoteId = CreditCardType.PAYPAL.type,
    creditCardType = CreditCardType.PAYPAL,
    paymentProcessor = PaymentProcessorType.BRAINTREE,
    userLabel = "PayPal"
)

/**
 * A city with no coordinates is placed at (0.0, 0.0), and a missing id becomes 0, so callers
 * cannot tell a missing city apart from one at the origin.
 */
fun CityResponse.toCity(): City = City(
    remoteId = id ?: 0L,
    title = title ?: "",
    slug = slug ?: "",
    location = LatLng(latitude ?: 0.0, longitude ?: 0.0)
)

/**
 * The facility is passed in separately and its image list is rewritten in place. purchaseResponse
 * only affects reviewExpiration, and a missing receiptUrl becomes an empty string.
 */
fun ReservationResponse.toReservation(
    facility: Facility?,
    purchaseResponse: ReservationPurchaseResponse? = null,
    receiptUrl: String? = null
): Reservation {
    val response = this
    // A refunded payment overrides whatever reservation_status says; a missing reservation_status
    // falls back to INVALID.
    val reservationStatus = if (response.payment_status == ReservationStatus.REFUNDED) {
        ReservationStatus.REFUNDED
    } else {
        response.reservation_status ?: ReservationStatus.INVALID
    }

    // The server's review expiration is used only when the purchase response has at least one
    // review category. With no purchase response, no categories, or no expiration, the value is
    // Date(0).
    val reviewExpiration = if (
        purchaseResponse?.review_information?.review_categories.isNullOrEmpty()
    ) {
        Date(0)
    } else {
        purchaseResponse?.review_information?.expiration ?: Date(0)
    }

    val facilityImages = response.facility?.images ?: emptyList()
    // An empty or missing image list in the response leaves the facility's existing images
    // untouched; only a non-empty list replaces them.
    if (facilityImages.isNotEmpty()) {
        // The list is cleared before refilling so that converting the same reservation again does
        // not duplicate images.
        facility?.facilityImages?.clear()
        // Each image takes its fileId from facility.images at the same index; if facility.images
        // is shorter or null, the extra images get an empty fileId.
        facility?.facilityImages?.addAll(facilityImages.mapIndexed { index, facilityImage ->
            FacilityImage(
                remoteId = facilityImage.id,
                fileId = facility.images?.getOrNull(index) ?: "",
                urlTemplate = facilityImage.url_template
            )
        })
    }

    val heightRestrictionLabel = response.facility?.heightRestrictionDescription
    // Restriction texts keep the server's order with null texts dropped, and the height
    // restriction label, when present, is always appended last.
    val restrictionLabels = buildList {
        response.restrictions?.mapNotNull { restriction -> restriction.text }?.let { addAll(it) }
        if (heightRestrictionLabel != null) add(heightRestrictionLabel)
    }
    val parkingPassType = response.facility?.parkingPassType
    // Markers are added in a fixed order: monthly contract, monthly in/out, then the pass type.
    // They depend only on whether the detail objects exist, independent of whether the entity
    // converters below return null for them.
    val combinedRestrictions = buildList {
        if (response.monthlyContractDetail != null) add(AdditionalRestriction.MONTHLY_CONTRACT.restriction)
        if (response.monthlyInOutDetail != null) add(AdditionalRestriction.MONTHLY_IN_OUT.restriction)
        // The parking pass type counts as a restriction only for MONTHLY reservations; for other
        // types it is ignored even when present.
        if (parkingPassType != null && response.reservation_type == ReservationType.MONTHLY) {
            add(parkingPassType)
        }
    }

    // Missing dates become Date(0), numbers 0 and flags false, except mobileCommerceEnabled, which
    // defaults to true. A missing time zone uses the device default, while an unrecognized ID goes
    // to TimeZone.getTimeZone, which returns GMT. Amenities keep only the names of visible
    // entries.
    return Reservation(
        rentalId = response.rentalId ?: 0L,
        renterId = response.renter_id ?: 0L,
        emailAddress = response.emailAddress ?: "",
        accessKey = response.access_key ?: "",
        displayId = response.display_id ?: "",
        starts = response.starts ?: Date(0),
        ends = response.ends ?: Date(0),
        exitTimestamp = response.exit_timestamp ?: Date(0),
        stallName = response.stall_name ?: "",
        cancellationMinutes = response.cancellationMinutes ?: 0,
        price = response.price ?: 0,
        discountAmount = response.discount_amount ?: 0,
        ixlelixCreditApplied = response.ixlelix_credit_used ?: 0,
        barcodeContent = response.barcode_content ?: "",
        displayBarcode = response.display_barcode ?: false,
        onlineCommuterRate = response.online_commuter_rate ?: false,
        onlineCommuterRateDescription = response.online_commuter_rate_description ?: "",
        onlineCommuterRateEnterStart = response.online_commuter_rate_enter_start ?: "",
        onlineCommuterRateEnterEnd = response.online_commuter_rate_enter_end ?: "",
        canUpdateStartsAndEnds = response.can_update_starts_and_ends ?: false,
        isBusinessRental = response.is_business_rental ?: false,
        isCommuterCardEligible = response.commuter_card_eligible ?: false,
        canRefundToCredits = response.can_refund_as_ixlelix_credit ?: false,
        promoCode = response.promo_code?.code ?: "",
        receiptUrl = receiptUrl ?: "",
        reservationStatus = reservationStatus,
        reservationType = response.reservation_type ?: ReservationType.TRANSIENT,
        barcodeType = response.facility?.barcode_type ?: BarcodeType.QR_CODE,
        bluetoothAccessType = response.bluetooth_low_energy_integration_details?.integration_type
            ?: BluetoothAccessType.UNKNOWN,
        bluetoothIntegrationType = response.bluetooth_low_energy_integration_details?.parking_pass_type
            ?: BluetoothIntegrationType.UNKNOWN,
        currencyType = response.currency_type ?: CurrencyType.USD,
        timeZone = response.timezone?.let(TimeZone::getTimeZone) ?: TimeZone.getDefault(),
        reviewExpiration = reviewExpiration,
        reviewRating = response.review?.starRating,
        reviewFeedback = response.review?.comments,
        mobileCommerceEnabled = response.facility?.mobile_enabled ?: true,
        subscriptionId = response.subscription_id,
        lastDayToPark = response.last_day_to_park,
        isRefundable = response.is_refundable ?: false,
        isCancellable = response.is_cancellable ?: false,
        isEligibleForNotifications = response.is_eligible_for_notifications ?: false,
        restrictions = restrictionLabels,
        postPurchaseInstructions = response.post_purchase_instructions,
        amenities = response.amenities?.filter { facilityAmenity -> facilityAmenity.visible }
            ?.map { facilityAmenity -> facilityAmenity.name } ?: emptyList(),
        nextSteps = response.next_steps ?: emptyList(),
        afterFirstMonth = response.after_first_month ?: emptyList(),
        additionalRestrictions = combinedRestrictions
    ).apply {
        // Relations and child collections are filled after construction because they hang off the
        // created Reservation rather than being constructor arguments.
        this.facility.j(facility)
        city.j(response.city?.toCity())
        creditCard.j(response.credit_card?.toCreditCard())
        vehicle.j(
            response.vehicle?.let {
                // The vehicle is keyed with this reservation's rentalId and typed RESERVATION,
                // which also forces its default flag to false (see toVehicle).
                it.toVehicle(
                    vehicleType = VehicleType.RESERVATION,
                    reservationRemoteId = rentalId
                )
            }
        )
        // Both entity converters can return null even when the detail exists, for example a
        // contract that is not required or a non-MONTHLY reservation.
        monthlyContract.j(response.monthlyContractDetail?.let { it.toMonthlyContractEntity(response.reservation_type) })
        monthlyInOut.j(response.monthlyInOutDetail?.let { it.toMonthlyInOutEntity(response.reservation_type) })

        // Access periods are only stored when the first entry doesn't mark the facility as always open
        val accessHours = response.access_hours
        val firstAccessHour = accessHours?.firstOrNull()
        // always_open is compared as a string, so only the exact values "always_open" or "true" on
        // the first entry suppress storing. Null, "false" or any other text stores every period,
        // and a null list adds nothing.
        if (accessHours == null || firstAccessHour == null || firstAccessHour.always_open == null || (firstAccessHour.always_open != "always_open" && firstAccessHour.always_open != "true")) {
            accessPeriods.addAll(
                accessHours?.map { accessPeriod ->
                    FacilityOperatingPeriod(
                        facilityOperatingPeriodType = accessPeriod.hours_type ?: FacilityOperatingPeriodType.UNKNOWN,
                        firstDay = accessPeriod.start_dow ?: "",
                        lastDay = accessPeriod.end_dow ?: "",
                        startTime = accessPeriod.start_time ?: "",
                        endTime = accessPeriod.end_time ?: ""
                    )
                } ?: emptyList()
            )
        }
        // Breakdown items without a type are stored as OTHER, and missing prices become 0.
        priceBreakdownItems.addAll(
            response.price_breakdown?.items?.map { item ->
                PriceBreakdownItem(
                    price = item.price ?: 0,
                    priceBreakdownItemType = item.type ?: PriceBreakdownItem.PriceBreakdownItemType.OTHER,
                    shortDescription = item.short_description ?: "",
                    fullDescription = item.full_description ?: ""
                )
            } ?: emptyList()
        )
        // Missing illustration fields and text become empty strings rather than dropping the
        // instruction.
        redemptionInstructions.addAll(
            response.redemption_instructions?.map { instruction ->
                ReservationRedemptionInstruction(
                    illustrationId = instruction.illustration_id ?: "",
                    illustrationVersion = instruction.illustration_version ?: "",
                    text = instruction.text ?: ""
                )
            } ?: emptyList()
        )
        // Prompts are read from the same review object that supplies reviewRating and
        // reviewFeedback above.
        reviewPrompts.addAll(response.review?.prompts?.map { it.toReviewPrompt() } ?: emptyList())
        // Add-ons with an unrecognized type still convert, falling back to CAR_PROTECTION inside
        // toAddOn.
        addOns.addAll(response.addOns?.map { it.toAddOn() } ?: emptyList())
    }
}

fun ReviewPromptResponse.toReviewPrompt() = ReviewPrompt(
    remoteId = id,
    promptText = promptText,
    emoji = emoji
)

/**
 * A commuter work address becomes a single "street, city, state zip" string only when all four
 * parts are non-blank; otherwise the card stores an empty string.
 */
fun CreditCardResponse.toCreditCard(): CreditCard {
    val commuterInfoAddress =
        commuter_info?.work_address?.let { address ->
            if (!address.street_address.isNullOrBlank() &&
                !address.city.isNullOrBlank() &&
                !address.state.isNullOrBlank() &&
                !address.zipcode.isNullOrBlank()
            ) {
                "${address.street_address}, ${address.city}, ${address.state} ${address.zipcode}"
            } else {
                null
            }
        }

    // Coordinates are taken whenever a work address object exists, even if the text address above
    // was rejected as incomplete; missing latitude or longitude becomes 0.0.
    val workAddressCoordinates =
        commuter_info?.work_address?.let { address ->
            LatLng(address.latitude ?: 0.0, address.longitude ?: 0.0)
        } ?: LatLng(0.0,0.0)

    // A wallet type takes priority over card_type. isCommuter is true whenever commuter_info is
    // present, whatever the address contents, and a card counts as corporate only when
    // business_account_id is positive.
    return CreditCard(
        remoteId = card_external_id ?: "",
        creditCardType = wallet ?: card_type ?: CreditCardType.UNKNOWN,
        paymentProcessor = payment_processor ?: PaymentProcessorType.STRIPE,
        paypalEmail = paypal_email ?: "",
        userLabel = user_label ?: "",
        abbreviation = abbreviation ?: "",
        last4 = card_last4 ?: "",
        expMonth = card_exp_month ?: "",
        expYear = card_exp_year ?: "",
        commuterInfoAddress = commuterInfoAddress ?: "",
        workAddressCoordinates =  workAddressCoordinates,
        isCommuter = commuter_info != null,
        isCorporate = (business_account_id ?: 0L) > 0,
        isDefault = is_default ?: false,
        isDeleted = deleted ?: false
    )
}

/**
 * The amount is scaled to cents and rounded, so 12.5 becomes 1250. The other fields pass through
 * without defaults, and only history_type falls back to UNKNOWN.
 */
fun CreditHistoryResponse.toCreditHistory() = CreditHistory(
    orderId = order_id,
    timestamp = created,
    amountInCents = (amount.toDouble() * 100).roundToInt(),
    currencyType = currency_type,
    currencySymbol = currency_symbol,
    historyType = history_type ?: HistoryType.UNKNOWN,
    description = reference
)

/**
 * Missing wallet values become 0, empty strings and USD, matching the reservation currency
 * default.
 */
fun CreditWalletResponse.toCreditWallet(): CreditWallet = CreditWallet(
    amount = amount ?: 0,
    displayAmount = display_amount ?: "",
    currencySymbol = currency_symbol ?: "",
    currencyType = currency_type ?: CurrencyType.USD
)

/**
 * The response id is stored as the Google place ID. The time zone follows the same rule as in
 * toReservation: the device default only when the ID is missing.
 */
fun FacilityAddressResponse.toFacilityAddress(): FacilityAddress = FacilityAddress(
    googlePlaceId = id ?: "",
    street = street_address ?: "",
    city = city ?: "",
    state = state ?: "",
    zip = postal_code ?: "",
    country = country ?: "",
    point = LatLng(latitude ?: 0.0, longitude ?: 0.0),
    timeZone = time_zone?.let(TimeZone::getTimeZone) ?: TimeZone.getDefault(),
    addressTypes = types ?: emptyList()
)

fun FacilityOperatingPeriodResponse.toFacilityOperatingPeriod() = FacilityOperatingPeriod(
    facilityOperatingPeriodType = hours_type
        ?: FacilityOperatingPeriodType.UNKNOWN,
    firstDay = first_day ?: "",
    lastDay = last_day ?: "",
    startTime = start_time ?: "",
    endTime = end_time ?: ""
)

/**
 * States from every result entry are flattened into one list, keeping their order; states missing
 * a value or name are dropped, and null results give an empty list.
 */
fun LicensePlateStatesResponse.toLicensePlateStates() =
    results?.flatMap { entry ->
        entry.states ?: emptyList()
    }?.mapNotNull { state ->
        state.toSimpleLicensePlateState()
    } ?: emptyList()

/**
 * Returns null when either value or name is missing, so that the caller's mapNotNull removes the
 * entry.
 */
fun StatesResponse.StateResponse.toSimpleLicensePlateState() =
    if (value == null || name == null) {
        null
    } else {
        SimpleLicensePlateState(value, name)
    }

/**
 * A saved place with no type is treated as CUSTOM; missing coordinates place it at (0.0, 0.0).
 */
fun SavedPlaceResponse.toSavedPlace() =
    SavedPlace(
        remoteId = id ?: 0L,
        type = type ?: SavedPlaceType.CUSTOM,
        googlePlaceId = google_place_id ?: "",
        location = LatLng(latitude ?: 0.0, longitude ?: 0.0),
        name = display_name ?: "",
        address = display_address ?: ""
    )

/**
 * Mutates the receiver and returns the same instance. A null expenseManager resets the id to 0,
 * the status to empty and the type to OTHER.
 */
fun UserProfile.setExpenseManagerAndFrequency(
    expenseManager: ExpenseManagerResponse?,
    expenseSummaryFrequencyResponse: ExpenseSummaryFrequencyResponse
): UserProfile {
    // Null flags count as false. For example, weekly true and monthly null gives WEEKLY, and both
    // true gives ALL.
    val frequency = when {
        expenseSummaryFrequencyResponse.weekly_email == true && expenseSummaryFrequencyResponse.monthly_email == true -> ExpenseSummaryFrequency.ALL
        expenseSummaryFrequencyResponse.weekly_email == true -> ExpenseSummaryFrequency.WEEKLY
        expenseSummaryFrequencyResponse.monthly_email == true -> ExpenseSummaryFrequency.MONTHLY
        else -> ExpenseSummaryFrequency.NONE
    }
    expenseManagerId = expenseManager?.id ?: 0L
    expenseManagerStatus = expenseManager?.status ?: ""
    expenseManagerType = expenseManager?.integration_type ?: ExpenseManagerType.OTHER
    expenseSummaryFrequency = frequency
    return this
}

/**
 * isEmailVerified is true only when the server explicitly says verification is not needed; a null
 * flag yields false.
 */
fun UserResponse.toUser(): User = User(
    remoteId = id ?: 0L,
    email = email ?: "",
    phoneNumber = phone_number ?: "",
    isEmailVerified = email_verification_needed_to_see_guest_reservations == false
).apply {
    // this@toUser is required for profiles and vehicles because User has properties with the same
    // names, which would otherwise shadow the response's lists inside apply.
    this@apply.creditCards.addAll(credit_cards?.map { it.toCreditCard() } ?: emptyList())
    this@apply.creditWallets.addAll(credit_wallets?.map { it.toCreditWallet() } ?: emptyList())
    this@apply.profiles.addAll(this@toUser.profiles?.map { it.toUserProfile() } ?: emptyList())
    this@apply.savedPlaces.addAll(saved_places?.map { it.toSavedPlace() } ?: emptyList())
    this@apply.vehicles.addAll(this@toUser.vehicles?.map { it.toVehicle() } ?: emptyList())
}

/**
 * A profile with no type defaults to PERSONAL, and missing reseller agreement fields become empty
 * strings.
 */
fun UserProfileResponse.toUserProfile(): UserProfile = UserProfile(
    remoteId = id ?: 0L,
    userProfileType = profile_type ?: UserProfileType.PERSONAL,
    userProfileEmail = email ?: "",
    defaultPaymentCardId = default_payment_card_id ?: "",
    resellerOfferText = reseller_agreement?.discount_message ?: "",
    resellerOfferDescription = reseller_agreement?.discount_line_item ?: "",
    resellerPromoCode = reseller_agreement?.promocode ?: ""
)

/**
 * The response id goes into the VehicleKey together with the optional reservation ID. A
 * RESERVATION vehicle is never marked default, whatever is_default says.
 */
fun VehicleResponse.toVehicle(vehicleType: VehicleType = VehicleType.USER, reservationRemoteId: Long? = null): Vehicle {
    return Vehicle(
        vehicleKey = VehicleKey(departmentCode = id ?: 0, reservationRemoteId = reservationRemoteId),
        info = info?.id ?: 0,
        defaultId = if (vehicleType == VehicleType.RESERVATION) { false } else { is_default ?: false },
        unlistedModel = unlisted_model ?: false,
        oversize = info?.oversize ?: false,
        make = info?.make ?: "",
        model = info?.model ?: "",
        description = info?.display_description ?: "",
        licensePlateNum = license_plate?.value ?: "",
        licensePlateState = license_plate?.state ?: "",
        vehicleType = vehicleType
    )
}

/**
 * Missing info fields become 0, false or empty strings, as in the info mapping inside toVehicle.
 */
fun VehicleInfoResponse.toVehicleInfo(): VehicleInfo = VehicleInfo(
    id = id ?: 0,
    oversize = oversize ?: false,
    make = make ?: "",
    model = model ?: "",
    description = display_description ?: "")

/**
 * The add-on type string is matched against each AddOnType's type value. An unmatched string
 * becomes CAR_PROTECTION, and the context fields are copied as given.
 */
fun ReservationResponse.AddOnResponse.toAddOn(): AddOn = AddOn(
    priceInCents = price,
    faqLink = context.faqLink,
    claimLink = context.claimLink,
    damageCoverage = context.damageCoverage,
    theftCoverage = context.theftCoverage,
    type = AddOnType.entries.firstOrNull { addOnType ->  addOnType.type == type } ?: AddOnType.CAR_PROTECTION,
    phoneNumber = context.phoneNumber,
    termsAndConditionsLink = context.termsAndConditionsLink
)

/**
 * An entity exists only when a contract is required and the reservation is MONTHLY; any other
 * combination yields null.
 */
fun MonthlyContractDetailResponse.toMonthlyContractEntity(reservationType: ReservationType?): MonthlyContractEntity? =
    if (contractRequired && reservationType == ReservationType.MONTHLY) {
        MonthlyContractEntity(
            contractRequired = contractRequired,
            contractPeriod = contractPeriod,
            contractTerminationFee = contractTerminationFee,
            cancellationRequired = cancellationRequired,
            cancellationPeriod = cancellationPeriod
        )
    } else {
        null
    }

/**
 * An unrecognized inOutAllowed value becomes UNKNOWN rather than failing.
 */
fun MonthlyInAndOutDetailResponse.toMonthlyInOutEntity(reservationType: ReservationType?): MonthlyInOutEntity? {
    val inOutAllowed = InOutAllowed.entries.firstOrNull {
        it.value == inOutAllowed
    } ?: InOutAllowed.UNKNOWN
    // Only NOT_ALLOWED on a non-MONTHLY reservation yields null. For example, NOT_ALLOWED with
    // TRANSIENT gives null, NOT_ALLOWED with MONTHLY gives an entity, and UNKNOWN always gives an
    // entity.
    return if (inOutAllowed != InOutAllowed.NOT_ALLOWED || reservationType == ReservationType.MONTHLY) {
        MonthlyInOutEntity(
            inOutAllowed = inOutAllowed,
            inOutFee = inOutFee,
            inOutLimitType = inOutLimitType,
            inOutLimit = inOutLimit
        )
    } else {
        null
    }
}
