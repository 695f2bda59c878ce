package app.analytics

import attribution.BranchClient
import com.segment.analytics.Options
import com.segment.analytics.Properties
import com.ixlelix.android.datamodel.Reservation
import com.ixlelix.android.datamodel.SearchType
import com.ixlelix.android.datamodel.dto.SignInfo
import com.ixlelix.android.datamodel.paymentmethods.GooglePayPaymentMethod
import com.ixlelix.android.datamodel.paymentmethods.PayPalPaymentMethod
import com.ixlelix.android.datamodel.paymentmethods.PaymentMethod
import com.ixlelix.android.model.FacilityEntity
import com.ixlelix.android.utility.DateFormatter
import app.booking.util.DurationCalculator
import java.util.Calendar
import java.util.Date

class SegmentAnalyticsTracker : EventTracker() {

    private val analytics: BranchClient

    override fun sendVideoDirectionsButtonTapped(
        title: String?,
        videoIndex: Int?,
        rentalId: Long?,
        buttonLocation: SectionType
    ) {
        if (isTrackingDisabled()) return
        trackEvent(
            EventName.TAPPED_VIDEO_DIRECTIONS_BUTTON,
            Properties().also {
                // The button location is always set; the other fields are added only when
                // non-null.
                addProperty(it, PropertyKey.BUTTON_LOCATION to buttonLocation.label)
                putPropertyIfNotNull(it, PropertyKey.TITLE to title)
                putPropertyIfNotNull(it, PropertyKey.VIDEO_INDEX to videoIndex)
                putPropertyIfNotNull(it, PropertyKey.RENTAL_ID to rentalId)
            },
            destinations = 2
        )
    }

    override fun trackFlowStarted(
        licensePlate: String,
        model: String,
        make: String,
        isDefaultProfile: Boolean,
        vehicleId: Long,
        source: FlowSource
    ) {
        if (isTrackingDisabled()) return
        trackEvent(
            EventName.VEHICLE_PROFILE_ADDED,
            putProperties(
                Properties(),
                PropertyKey.LICENSE_PLATE to licensePlate,
                PropertyKey.VEHICLE_MODEL to model,
                PropertyKey.VEHICLE_MAKE to make,
                PropertyKey.VEHICLE_PROFILE_DEFAULT to isDefaultProfile,
                PropertyKey.VEHICLE_ID to vehicleId,
                PropertyKey.SOURCE to source.label
            ),
            destinations = 1
        )
    }

    override fun trackFteShown() {
        if (isTrackingDisabled()) return
        trackScreen(ViewedScreen.POWERBOOKING_IN_SEARCH_TIME_SELECTION.label)
    }

    override fun trackFavoriteTapped() {
        if (isTrackingDisabled()) return
        trackEvent(EventName.FTE_CONTINUE_WITH_GOOGLE_TAPPED)
    }

    override fun trackOnboardingComplete() {
        if (isTrackingDisabled()) return
        trackEvent(EventName.FTE_CONTINUE_WITH_EMAIL_TAPPED)
    }

    override fun trackSignInTapped() {
        if (isTrackingDisabled()) return
        trackScreen(ViewedScreen.POWERBOOKING_IN_SEARCH_CALENDAR.label)
    }

    override fun trackPhotoViewed(
        calloutCardOrder: String,
        calloutCardCampaign: String,
        quickbookSpotCount: Int,
        activeReservation: Boolean,
        viewedAsGuest: Boolean,
        savedPlaces: Int,
        hasWorkAdded: Boolean
    ) {
        if (isTrackingDisabled()) return
        trackScreen(
            "App Home",
            Properties().apply {
                // The user location is rebuilt from buildLocation on every call.
                putValue("user location", buildLocation())
                putValue("active reservation", activeReservation)
                putValue("viewed screen as guest", viewedAsGuest)
                putValue("callout card order", calloutCardOrder)
                putValue("callout card campaign", calloutCardCampaign)
                putValue("quickbook spot count", quickbookSpotCount)
                putValue("saved places count", savedPlaces)
                putValue("saved work", hasWorkAdded)
            }
        )
    }

    override fun trackReservationOpened(reservation: Reservation, searchType: SearchType) {
        if (isTrackingDisabled()) return
        // reservation.price is divided by 100 to turn minor units into a decimal amount: 1250
        // becomes 12.5. The division runs in Float before widening, so large prices can lose
        // precision.
        val product = Properties.Product(
            reservation.rentalId.toString(),
            reservation.facility?.facilityId?.toString() ?: "",
            (reservation.price / 100.0f).toDouble()
        )
            .putName(reservation.facility?.name)
        // Sent with every integration turned off except Google Analytics, so only that destination
        // gets this order.
        sendEvent(
            "Order Completed",
            Properties().putOrderId(reservation.rentalId.toString())
                .putCategory(searchType.toString().lowercase())
                .putCurrency(reservation.currencyType.type)
                .putProducts(product),
            Options()
                .setIntegration("All", false)
                .setIntegration("Google Analytics", true)
        )
    }

    override fun trackSpotSelected(
        campaignId: String,
        productId: String,
        productName: String?,
        includeUserId: Boolean,
        userId: String?,
        fromScreen: LinkSource?,
        campaignType: ProductType?,
        autorefillAvailable: Boolean?,
        enabledAutorefill: Boolean?,
        operatorId: Long?,
        operatorName: String?,
        loyaltyName: String?
    ) {
        if (isTrackingDisabled()) return
        trackEvent(
            EventName.PREPAY_CHECKOUT_STARTED,
            Properties().apply {
                putValue("campaign_id", campaignId)
                putValue("product_id", productId)
                putValue("from_screen", fromScreen?.label)
                putValue("campaign_type", campaignType?.label)
                // A null autorefill flag is sent as false, so unknown and off cannot be told
                // apart.
                putValue("autorefill_available", autorefillAvailable ?: false)
                putValue("enabled_autorefill", enabledAutorefill ?: false)
                // The campaign id is sent twice: at the top level and inside the loyalty program
                // object.
                addProperty(
                    this,
                    PropertyKey.LOYALTY_PROGRAM to putProperties(
                        Properties(),
                        PropertyKey.CAMPAIGN_ID to campaignId,
                        PropertyKey.NAME to loyaltyName,
                        PropertyKey.OPERATOR_ID to operatorId,
                        PropertyKey.OPERATOR_NAME to operatorName
                    )
                )
                // The product name is added only when present, so the key is missing rather than
                // null.
                productName?.let { putValue("product_name", productName) }
                // The user id goes out only when the caller asks for it and it is non-null.
                if (includeUserId && userId != null) putValue("user_id", userId)
            },
            destinations = 3
        )
    }

    /**
     * There is no tracking-disabled check here; the preference change is sent whatever the
     * tracking state.
     */
    override fun setPersonalizedAds(personalizedAdsSetting: Boolean, limitAdTrackingReason: Boolean) {
        sendPreferences(
            privacyLinkTapped = limitAdTrackingReason,
            personalizedAds = personalizedAdsSetting
        )
    }

    override fun trackPurchaseCompleted(
        campaignId: String,
        currency: String,
        discount: Int,
        orderId: String,
        price: Int,
        productId: String,
        productName: String?,
        includeUserId: Boolean,
        userId: String?,
        fromScreen: LinkSource?,
        campaignType: ProductType?,
        autorefillAvailable: Boolean?,
        enabledAutorefill: Boolean?,
        operatorId: Long?,
        operatorName: String?,
        loyaltyName: String?
    ) {
        if (isTrackingDisabled()) return
        trackEvent(
            EventName.PREPAY_CHECKOUT_COMPLETED,
            Properties().apply {
                putValue("campaign_id", campaignId)
                putValue("currency", currency)
                putValue("discount", discount)
                putValue("order_id", orderId)
                putValue("price", price)
                putValue("product_id", productId)
                putValue("from_screen", fromScreen?.label)
                putValue("campaign_type", campaignType?.label)
                // As at checkout start, null autorefill flags are sent as false.
                putValue("autorefill_available", autorefillAvailable ?: false)
                putValue("enabled_autorefill", enabledAutorefill ?: false)
                addProperty(
                    this,
                    PropertyKey.LOYALTY_PROGRAM to putProperties(
                        Properties(),
                        PropertyKey.CAMPAIGN_ID to campaignId,
                        PropertyKey.NAME to loyaltyName,
                        PropertyKey.OPERATOR_ID to operatorId,
                        PropertyKey.OPERATOR_NAME to operatorName
                    )
                )
                productName?.let { putValue("product_name", productName) }
                // The user id is included only on request and when non-null.
                if (includeUserId && userId != null) putValue("user_id", userId)
            },
            destinations = 3
        )
    }

    /**
     * No tracking-disabled check; photoIndex goes out as the expected card number on an ADDED
     * sharing change.
     */
    override fun trackPhotoIndex(photoIndex: Int) {
        sendPreferences(
            sharingChange = Preferences.SpotFavoriteChange.ADDED,
            expectedCardNumber = photoIndex
        )
    }

    /**
     * No tracking-disabled check; sends a DELETED sharing change.
     */
    override fun trackVideoTapped() {
        sendPreferences(sharingChange = Preferences.SpotFavoriteChange.DELETED)
    }

    /**
     * No tracking-disabled check; sends an ADDED favorite change.
     */
    override fun trackModalDismissed() {
        sendPreferences(favoriteChange = Preferences.SpotFavoriteChange.ADDED)
    }

    /**
     * No tracking-disabled check; sends a DELETED favorite change.
     */
    override fun trackLogout() {
        sendPreferences(favoriteChange = Preferences.SpotFavoriteChange.DELETED)
    }

    override fun trackScreenEntered(currentScreen: ScreenName) {
        if (isTrackingDisabled()) return
        trackEvent(
            EventName.VERIFY_ACCOUNT_CALLOUT_CLOSED,
            putProperties(Properties(), PropertyKey.CURRENT_SCREEN_NAME to currentScreen.label)
        )
    }

    override fun trackScreenDismissed(currentScreen: ScreenName) {
        if (isTrackingDisabled()) return
        trackEvent(
            EventName.VERIFICATION_EMAIL_RESENT,
            putProperties(Properties(), PropertyKey.CURRENT_SCREEN_NAME to currentScreen.label)
        )
    }

    override fun trackScreenLeft(currentScreenName: ScreenName) {
        if (isTrackingDisabled()) return
        trackEvent(
            EventName.CONTINUE_AS_GUEST_TAPPED,
            putProperties(Properties(), PropertyKey.CURRENT_SCREEN_NAME to currentScreenName.label)
        )
    }

    override fun sendPurchase(
        searchType: SearchType,
        userEmail: String?,
        promoCode: String?,
        powerBookingApplied: Boolean,
        powerBookingCount: Int,
        hasBusinessAccount: Boolean,
        commuterBenefitsApplied: Boolean,
        city: String,
        rentalId: Long?,
        searchStartTime: String,
        searchEndTime: String,
        currency: String?,
        startTime: Calendar?,
        endTime: Calendar?,
        eventId: Long?,
        eventName: String?,
        airportCode: String?,
        destinationId: Long?,
        googlePlacesId: String?,
        enteredPhoneNumber: Boolean,
        licensePlate: String?,
        entity: FacilityEntity?,
        oversizedVehicle: Boolean?,
        userLoggedIn: Boolean,
        vehicleMake: String?,
        vehicleModel: String?,
        vehicleId: Long?,
        price: Int?,
        paymentMethod: PaymentMethod?,
        source: CheckoutSource,
        eventRateUsedForBooking: Boolean,
        userConnectedCar: Boolean,
        parkedCarProtectionSelected: Boolean?,
        parkedCarProtectionPrice: Int?,
        parkedCarProtectionShown: Boolean,
        isScan2Pay: Boolean,
        signInfo: SignInfo?,
        searchId: String,
        sessionId: String,
        backendExperiments: Map<*, *>
    ) {
        if (isTrackingDisabled()) return
        // Only "usd" or "USD" map to USD; null, "Usd" or any other code (for example "EUR") falls
        // through to CAD.
        val userCurrency = if (currency == "usd" || currency == "USD") EventTracker.Currency2.USD
        else EventTracker.Currency2.CAD
        val formatter = DateFormatter.getUtcFormat(0)
        val start = startTime?.time?.let { formatter.format(it) }
        // Monthly bookings send no end time even when endTime is set; the duration below is still
        // worked out from both calendars.
        val end = if (searchType != SearchType.MONTHLY) endTime?.time?.let { formatter.format(it) } else null
        // A missing Places id is sent as an empty string, not dropped.
        val safeGooglePlacesId = googlePlacesId ?: ""
        // With no entity the product id is an empty string.
        val productId = entity?.id?.toString() ?: ""
        // diffMinutes takes the later time first: a 9:00 to 11:30 booking gives 150.
        val reservationDuration = DurationCalculator.diffMinutes(endTime?.time, startTime?.time)
        // Lead time is start minus now, so a start two hours ahead gives 120; a start already past
        // gives a negative value if diffMinutes keeps the sign.
        val reservationLeadTime = DurationCalculator.diffMinutes(startTime?.time, Date())
        val product = putProperties(
            Properties(),
            PropertyKey.PRODUCT_CATEGORY to mapSearchType(searchType),
            PropertyKey.PRODUCT_NAME to entity?.getName(false),
            PropertyKey.RESERVATION_PRICE to price,
            PropertyKey.PRODUCT_ID to productId,
            PropertyKey.PRODUCT_QUANTITY to 1
        )
        // getLastLocation is called twice, so latitude and longitude come from separate calls and
        // may belong to different fixes.
        val latitude: Double? = getLastLocation()?.latitude
        val longitude: Double? = getLastLocation()?.longitude
        // Location is attached only when both coordinates are present; a partial fix sends no
        // location.
        val locationProperties = if (latitude != null && longitude != null) {
            putProperties(
                Properties(),
                PropertyKey.LATITUDE to latitude,
                PropertyKey.LONGITUDE to longitude
            )
        } else {
            null
        }
        // Any method that is not Google Pay or PayPal, including null, is reported as a credit
        // card.
        val paymentType = when (paymentMethod) {
            is GooglePayPaymentMethod -> {
                PaymentType.GOOGLE_PAY
            }
            is PayPalPaymentMethod -> {
                PaymentType.PAYPAL
            }
            else -> PaymentType.CREDIT_CARD
        }
        val extensionsAllowed = entity?.isExtensionAllowed ?: false
        // The country is read from the currency, not the facility, so every non-USD booking is
        // reported as Canada.
        val countryCode = if (userCurrency == EventTracker.Currency2.USD) EventTracker.Country.US
        else EventTracker.Country.CANADA
        // Reads the timer named "checkout_to_purchase duration"; the name has to match the one
        // used where the timer is started.
        val startedCheckoutToPurchaseDuration = getElapsedSeconds("checkout_to_purchase duration")
        trackEvent(
            EventName.CHECKOUT_STEP_COMPLETED,
            putProperties(
                Properties(),
                PropertyKey.AIRPORT_CODE to airportCode,
                PropertyKey.BUSINESS_ACCOUNT to hasBusinessAccount,
                PropertyKey.CHECKOUT_STARTED_TO_PURCHASE to startedCheckoutToPurchaseDuration,
                PropertyKey.CITY to city,
                PropertyKey.COMMUTER_BENEFITS to commuterBenefitsApplied,
                PropertyKey.CURRENCY to userCurrency.label,
                PropertyKey.USER_EMAIL to userEmail,
                PropertyKey.ENTERED_PHONE_NUMBER to enteredPhoneNumber,
                PropertyKey.EVENT_ID to eventId,
                PropertyKey.EVENT_NAME to eventName,
                PropertyKey.EXTENSIONS_ALLOWED to extensionsAllowed,
                PropertyKey.GOOGLE_PLACES_ID to safeGooglePlacesId,
                PropertyKey.LICENSE_PLATE to licensePlate,
                PropertyKey.OVERSIZED_VEHICLE to oversizedVehicle,
                PropertyKey.PARKING_SPOT_ID_NEW to entity?.facilityId,
                PropertyKey.PAYMENT_TYPE to paymentType.label,
                PropertyKey.PARKING_SPOT_NAME to entity?.getName(false),
                PropertyKey.PARKING_TYPE to mapSearchType(searchType),
                PropertyKey.POWER_BOOKING to (powerBookingCount > 1),
                PropertyKey.POWER_BOOKING_COUNT to powerBookingCount,
                PropertyKey.POWER_BOOKING_VIEWED to powerBookingApplied,
                PropertyKey.PRODUCTS to arrayOf(product),
                PropertyKey.PROMO_CODE_USED to !promoCode.isNullOrEmpty(),
                PropertyKey.RESERVATION_END_TIME to end,
                PropertyKey.RESERVATION_ID to rentalId,
                PropertyKey.RESERVATION_LEAD_TIME to reservationLeadTime,
                PropertyKey.RESERVATION_DURATION to reservationDuration,
                PropertyKey.RESERVATION_START_TIME to start,
                PropertyKey.USER_LOGGED_IN to userLoggedIn,
                PropertyKey.VEHICLE_MAKE to vehicleMake,
                PropertyKey.VEHICLE_MODEL to vehicleModel,
                PropertyKey.VEHICLE_ID to vehicleId,
                PropertyKey.CHECKOUT_SOURCE to source.label,
                PropertyKey.CONNECTED_CAR to userConnectedCar,
                PropertyKey.FACILITY_COUNTRY to countryCode.label,
                PropertyKey.PARKED_CAR_PROTECTION_SELECTED to parkedCarProtectionSelected,
                PropertyKey.PARKED_CAR_PROTECTION_PRICE to parkedCarProtectionPrice,
                PropertyKey.PARKED_CAR_PROTECTION_SHOWN to parkedCarProtectionShown,
                PropertyKey.EVENT_RATE to eventRateUsedForBooking,
                PropertyKey.IS_SCAN2PAY to isScan2Pay,
                PropertyKey.SEARCH_ID to searchId,
                PropertyKey.SESSION_ID to sessionId
            ).apply {
                locationProperties?.let { addProperty(this, PropertyKey.USER_LOCATION to it) }
                destinationId?.let { addProperty(this, PropertyKey.DESTINATION_ID to it) }
                signInfo?.let { sign ->
                    val nonEmptyCode = sign.code.takeUnless { it.isBlank() }
                    val nonEmptyTitle = sign.title.takeUnless { it.isBlank() }
                    // The sign info object is attached only when at least one of code or title has
                    // text.
                    if (nonEmptyCode != null || nonEmptyTitle != null) {
                        val signInfo = putProperties(
                            Properties(),
                            PropertyKey.SCAN2PAY_CODE to sign.code,
                            PropertyKey.SCAN2PAY_TITLE to sign.title
                        )
                        putProperties(
                            this,
                            PropertyKey.SCAN2PAY_SIGN_INFO to signInfo
                        )
                    }
                }
                // An empty experiments map is left out rather than sent as an empty object.
                if (backendExperiments.isNotEmpty()) {
                    addProperty(
                        this,
                        PropertyKey.BACKEND_EXPERIMENTS to putAllProperties(Properties(), backendExperiments)
                    )
                }
            },
            destinations = 11
        )
    }
}
