package app.analytics

import android.content.Context
import android.telephony.PhoneNumberUtils
import android.telephony.TelephonyManager
import app.analytics.EventTracker.CheckoutSource
import app.analytics.EventTracker.Currency2
import app.analytics.EventTracker.CreditSource
import app.analytics.EventTracker.ElementType
import app.analytics.EventTracker.EventName
import app.analytics.EventTracker.LinkSource
import app.analytics.EventTracker.Orientation2
import app.analytics.EventTracker.PaymentType
import app.analytics.EventTracker.PropertyKey
import app.analytics.EventTracker.ScreenName
import app.analytics.EventTracker.SearchExitAction
import app.analytics.EventTracker.ViewedScreen
import app.booking.util.DurationCalculator
import branch.BranchClient
import com.segment.analytics.Properties
import com.ixlelix.android.datamodel.SearchType
import com.ixlelix.android.datamodel.dto.SignInfo
import com.ixlelix.android.datamodel.paymentmethods.GooglePayPaymentMethod
import com.ixlelix.android.datamodel.paymentmethods.PayPalPaymentMethod
import com.ixlelix.android.datamodel.paymentmethods.PaymentMethod
import com.ixlelix.android.model.FacilityEntity
import com.ixlelix.android.utility.DateFormatter
import pairs.PropertyPairs

import java.util.Calendar
import java.util.Date

@Suppress("LargeClass", "ComplexMethod", "TooManyFunctions")
class SegmentAnalyticsTracker(
    private val context: Context,
    private val analytics: BranchClient
) : EventTracker() {

    override fun trackDeepLink(fromScreen: String) {
        if (isTrackingDisabled) return
        trackScreen("Business Email", Properties().putValue("from screen", fromScreen))
    }

    override fun trackNotificationTapped() {
        if (isTrackingDisabled) return
        trackScreen(ViewedScreen.CUSTOM_PUSH_NOTIFICATION_PROMPT_SCREEN.label)
    }

    override fun trackSearchSuggestion(fromScreen: String) {
        if (isTrackingDisabled) return
        trackScreen("Business Expense Provider", Properties().putValue("from screen", fromScreen))
    }

    override fun trackVehicleSaved(url: String) {
        if (isTrackingDisabled) return
        val properties = Properties().putProperties(
            PropertyPairs.of(PropertyKey.URL, url)
        )
        trackEvent(EventName.DEEP_LINK_OPENED, properties)
    }

    @Suppress("LongMethod")
    override fun sendPurchaseAttempt(
        searchType: SearchType,
        email: String?,
        airportCode: String?,
        city: String,
        currencyCode: String?,
        enteredPhoneNumber: Boolean,
        eventId: Long?,
        licensePlate: String?,
        oversizedVehicle: Boolean?,
        entity: FacilityEntity?,
        paymentMethod: PaymentMethod?,
        powerBookingCount: Int,
        powerBookingViewed: Boolean,
        reservationPrice: Int?,
        promoCode: String?,
        startCalendar: Calendar?,
        endCalendar: Calendar?,
        source: CheckoutSource,
        userLoggedIn: Boolean,
        vehicleId: Long?,
        parkedCarProtectionSelected: Boolean,
        parkedCarProtectionPrice: Int,
        facilityCountry: String,
        parkedCarProtectionShown: Boolean,
        eventRate: Boolean,
        isScan2Pay: Boolean,
        signInfo: SignInfo?
    ) {
        if (isTrackingDisabled) return
        // Only "usd" and "USD" map to USD. Any other code, null, or an empty string is reported as
        // CAD, mixed-case "Usd" included.
        val currency = when (currencyCode) {
            "usd", "USD" -> Currency2.USD
            else -> Currency2.CAD // default to CAD
        }
        // The formatter is built with offset 0, so start and end times are reported in UTC
        // whatever the device time zone.
        val dateFormat = DateFormatter.getUtcFormat(0)
        val reservationStartTime = startCalendar?.let {
            dateFormat.format(it.time)
        }
        // Monthly searches never report an end time, even when endCalendar is set. The duration
        // below still uses endCalendar, so a monthly attempt can carry a duration with no end
        // time.
        val reservationEndTime = if (searchType != SearchType.MONTHLY && endCalendar != null) {
            dateFormat.format(endCalendar.time)
        } else {
            null
        }
        // If either calendar is null, the duration is left to DurationCalculator.diffMinutes with
        // a null argument. Its end-minus-start order is the reverse of the lead time's
        // start-minus-now order below.
        val reservationDuration = DurationCalculator.diffMinutes(endCalendar?.time, startCalendar?.time)
        // Lead time is measured against the current clock at send time, not checkout start. A
        // start in the past gives a negative lead when the subtraction is signed.
        val reservationLeadTime = DurationCalculator.diffMinutes(startCalendar?.time, Date())
        // Any method that is not Google Pay or PayPal, null included, is counted as a credit card.
        val paymentType = when (paymentMethod) {
            is GooglePayPaymentMethod -> PaymentType.GOOGLE_PAY
            is PayPalPaymentMethod -> PaymentType.PAYPAL
            else -> PaymentType.CREDIT_CARD
        }

        val properties = Properties().putProperties(
            PropertyPairs.of(PropertyKey.PRODUCT_CATEGORY, mapSearchType(searchType)),
            PropertyPairs.of(PropertyKey.PRODUCT_NAME, entity?.getName(false)),
            PropertyPairs.of(PropertyKey.RESERVATION_PRICE, reservationPrice),
            PropertyPairs.of(PropertyKey.PRODUCT_ID, entity?.id?.toString() ?: ""),
            PropertyPairs.of(PropertyKey.PRODUCT_QUANTITY, 1)
        )

        val latitude = lastLocation?.latitude
        val longitude = lastLocation?.longitude
        var userLocation: Properties? = null
        // The location block is attached only when both coordinates exist. A half-known location
        // is dropped entirely instead of sending one axis.
        if (latitude != null && longitude != null) {
            userLocation = Properties().putProperties(
                PropertyPairs.of(PropertyKey.LATITUDE, latitude),
                PropertyPairs.of(PropertyKey.LONGITUDE, longitude)
            )
        }

        val trackEventProperties = Properties().putProperties(
            PropertyPairs.of(PropertyKey.AIRPORT_CODE, airportCode),
            PropertyPairs.of(
                PropertyKey.CHECKOUT_STARTED_TO_PURCHASE,
                getElapsedSeconds("checkout_to_purchase duration")
            ),
            PropertyPairs.of(PropertyKey.CITY, city),
            PropertyPairs.of(PropertyKey.CURRENCY, currency.label),
            PropertyPairs.of(PropertyKey.USER_EMAIL, email),
            PropertyPairs.of(PropertyKey.ENTERED_PHONE_NUMBER, enteredPhoneNumber),
            PropertyPairs.of(PropertyKey.EVENT_ID, eventId),
            PropertyPairs.of(PropertyKey.LICENSE_PLATE, licensePlate),
            PropertyPairs.of(PropertyKey.OVERSIZED_VEHICLE, oversizedVehicle),
            PropertyPairs.of(PropertyKey.PARKING_SPOT_ID_NEW, entity?.facilityId),
            PropertyPairs.of(PropertyKey.PARKING_SPOT_NAME, entity?.getName(false)),
            PropertyPairs.of(PropertyKey.PARKING_TYPE, mapSearchType(searchType)),
            PropertyPairs.of(PropertyKey.PAYMENT_TYPE, paymentType.label),
            PropertyPairs.of(PropertyKey.POWER_BOOKING, powerBookingCount > 1),
            PropertyPairs.of(PropertyKey.POWER_BOOKING_ATTEMPT, powerBookingCount),
            PropertyPairs.of(PropertyKey.POWER_BOOKING_VIEWED, powerBookingViewed),
            PropertyPairs.of(PropertyKey.PRODUCTS, arrayOf(properties)),
            PropertyPairs.of(PropertyKey.PROMO_CODE_USED, !promoCode.isNullOrEmpty()),
            PropertyPairs.of(PropertyKey.RESERVATION_END_TIME, reservationEndTime),
            PropertyPairs.of(PropertyKey.RESERVATION_LEAD_TIME, reservationLeadTime),
            PropertyPairs.of(PropertyKey.RESERVATION_DURATION, reservationDuration),
            PropertyPairs.of(PropertyKey.RESERVATION_START_TIME, reservationStartTime),
            PropertyPairs.of(PropertyKey.CHECKOUT_SOURCE, source.label),
            PropertyPairs.of(PropertyKey.USER_LOGGED_IN, userLoggedIn),
            PropertyPairs.of(PropertyKey.VEHICLE_ID, vehicleId),
            PropertyPairs.of(PropertyKey.PARKED_CAR_PROTECTION_SELECTED, parkedCarProtectionSelected),
            PropertyPairs.of(PropertyKey.PARKED_CAR_PROTECTION_PRICE, parkedCarProtectionPrice),
            PropertyPairs.of(PropertyKey.FACILITY_COUNTRY, facilityCountry),
            PropertyPairs.of(PropertyKey.PARKED_CAR_PROTECTION_SHOWN, parkedCarProtectionShown),
            PropertyPairs.of(PropertyKey.EVENT_RATE, eventRate),
            PropertyPairs.of(PropertyKey.IS_SCAN2PAY, isScan2Pay)
        )

        userLocation?.let { locationProperties ->
            trackEventProperties.addProperty(PropertyPairs.of(PropertyKey.USER_LOCATION, locationProperties))
        }

        // Sign info is attached only if at least one of code or title is non-blank. The raw values
        // are then sent as they are, so the other field may still be blank.
        signInfo?.let { info ->
            val scan2PayCode = info.code.takeIf { it.isNotBlank() }
            val scan2PayTitle = info.title.takeIf { it.isNotBlank() }
            if (scan2PayCode != null || scan2PayTitle != null) {
                val signInfoProperties = Properties().putProperties(
                    PropertyPairs.of(PropertyKey.SCAN2PAY_CODE, info.code),
                    PropertyPairs.of(PropertyKey.SCAN2PAY_TITLE, info.title)
                )
                trackEventProperties.putProperties(
                    PropertyPairs.of(PropertyKey.SCAN2PAY_SIGN_INFO, signInfoProperties)
                )
            }
        }

        // This event is sent as version 5. Property changes here may need the version bumped in
        // step.
        trackEvent(EventName.CHECKOUT_ATTEMPTED, trackEventProperties, version = 5)
    }

    override fun trackErrorShown(screen: String?) {
        if (isTrackingDisabled) return
        trackScreen("Business Onboarding Screen", Properties().putValue("from screen", screen))
    }

    override fun trackAddressSaved(plateNumber: String) {
        // Traits are set even when tracking is disabled, unlike the events in this class, which
        // return early.
        putTrait(PropertyKey.DEFAULT_LICENSE_PLATE, plateNumber)
    }

    override fun trackRatingSubmitted(fromScreen: String) {
        if (isTrackingDisabled) return
        trackScreen("Business Payment Method", Properties().putValue("from screen", fromScreen))
    }

    override fun trackFilterChanged(paymentType: String) {
        putTrait(PropertyKey.DEFAULT_PAYMENT, paymentType)
    }

    override fun trackNearbySpotsAction(actionType: SearchExitAction, spotId: Long) {
        if (isTrackingDisabled) return
        val properties = Properties().putProperties(
            PropertyPairs.of(PropertyKey.PARKING_SPOT_ID_NEW, spotId),
            PropertyPairs.of(PropertyKey.ACTION_TYPE, actionType.label)
        )
        trackEvent(EventName.QUICK_REBOOK_NOTIFICATION_DISMISSAL, properties)
    }

    override fun trackSearchParameter(email: String, businessEmail: String) {
        if (isTrackingDisabled) return
        trackScreen(
            "Business Profile Success",
            Properties()
                .putValue("email", email)
                .putValue("business email", businessEmail)
        )
    }

    override fun setDefaultPhoneNumber(phoneNumber: String) {
        if (isTrackingDisabled) return
        // The country for E.164 formatting comes from the current network, not the SIM. When
        // roaming, a local number is read as belonging to the visited country.
        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val networkCountryIso = tm.networkCountryIso
        // If the number cannot be formatted, formatNumberToE164 returns null and no trait is
        // written, leaving any earlier value in place.
        PhoneNumberUtils.formatNumberToE164(phoneNumber, networkCountryIso)?.let { e164number ->
            putTrait(PropertyKey.DEFAULT_PHONE_NUMBER, e164number)
        }
    }

    override fun trackCarouselInteraction(
        currentScreen: ScreenName,
        rebookCardAreaTapped: ElementType,
        powerBookingAvailable: Boolean,
        scrollType: Orientation2
    ) {
        if (isTrackingDisabled) return
        val properties = Properties().putProperties(
            PropertyPairs.of(PropertyKey.CURRENT_SCREEN_NAME, currentScreen.label),
            PropertyPairs.of(PropertyKey.REBOOK_CARD_AREA_TAPPED, rebookCardAreaTapped.label),
            PropertyPairs.of(PropertyKey.POWER_BOOKING_AVAILABLE, powerBookingAvailable),
            PropertyPairs.of(PropertyKey.SCROLL_TYPE, scrollType.label)
        )
        // Quick-rebook taps are sent as version 3.
        trackEvent(EventName.QUICK_REBOOK_TAPPED, properties, version = 3)
    }

    @Suppress("LongParameterList")
    override fun trackReservationDetails(
        spotId: Long?,
        currencyCode: String?,
        searchType: SearchType,
        reservationDuration: Long,
        timeUntilStart: Long,
        price: Int,
        fromScreen: String?,
        oversizedVehicle: Boolean?
    ) {
        if (isTrackingDisabled) return
        // This checkout screen uses free-text keys rather than PropertyKey constants, so renaming
        // a key here will not follow the other events.
        trackScreen(
            "Checkout",
            Properties()
                .putValue("price", price)
                .putValue("spot id", spotId)
                .putValue("reservation duration", reservationDuration)
                .putValue("time until reservation start", timeUntilStart)
                .putValue("searched to checkout time", getElapsedSeconds("search_to_purchase_duration"))
                .putValue("app opened to checkout time", getElapsedSeconds("launch_to_first_search_duration"))
                .putValue("from screen", fromScreen)
                .putValue("oversized_vehicle", oversizedVehicle)
                .putValue("parking type", mapSearchType(searchType))
                .putCurrency(currencyCode)
        )
    }

    override fun trackNavigationTapped(vehicle: String) {
        putTrait(PropertyKey.DEFAULT_VEHICLE, vehicle)
    }

    override fun trackCarouselOrientation(scrollType: Orientation2) {
        if (isTrackingDisabled) return
        val properties = Properties().putProperties(PropertyPairs.of(PropertyKey.SCROLL_TYPE, scrollType.label))
        trackEvent(EventName.QUICK_REBOOK_VIEWED, properties)
    }

    override fun trackTileViewed() {
        if (isTrackingDisabled) return
        trackScreen("FTE Sign Up Landing")
    }

    override fun trackPasswordReset() {
        // Password reset always reports isEntered = true and has no tracking-disabled check of its
        // own here.
        sendPasswordReset(isEntered = true)
    }

    override fun trackReviewRating(photosAvailable: Int?, uniquePhotosViewed: Int, parkingType: String) {
        if (isTrackingDisabled) return
        val properties = Properties().putProperties(
            PropertyPairs.of(PropertyKey.NUMBER_UNIQUE_PHOTOS_VIEWED, uniquePhotosViewed),
            PropertyPairs.of(PropertyKey.NUMBER_PHOTOS_AVAILABLE, photosAvailable),
            PropertyPairs.of(PropertyKey.PARKING_TYPE, parkingType)
        )
        trackEvent(EventName.REBOOK_PHOTO_CAROUSEL_SWIPED, properties)
    }

    override fun trackSaveTapped() {
        if (isTrackingDisabled) return
        trackScreen("List Landing")
    }

    @Suppress("LongParameterList")
    override fun sendErrorModal(
        errorHeader: String,
        errorMessage: String,
        screenName: String,
        codeLocation: String?,
        rentalId: Long?,
        rentalLeadTime: Long?
    ) {
        if (isTrackingDisabled) return
        val properties = Properties().putProperties(
            PropertyPairs.of(PropertyKey.ERROR_HEADER, errorHeader),
            PropertyPairs.of(PropertyKey.ERROR_MESSAGE, errorMessage)
        )
        // When no location is passed, frame 4 of the current stack is taken as the caller's
        // location. Frames 0–3 are taken up by getStackTrace, currentThread().stackTrace and this
        // method, so adding or removing a wrapper around this call moves the reported location.
        val codeLocationString = codeLocation
            ?: Thread.currentThread().stackTrace[4]?.let { stackFrame ->
                "${stackFrame.fileName}:${stackFrame.lineNumber}"
            }
        properties.addProperty(PropertyPairs.of(PropertyKey.CODE_LOCATION, codeLocationString))
        properties.addProperty(PropertyPairs.of(PropertyKey.CURRENT_SCREEN_NAME, screenName))
        // Rental id and lead time are added only when known, so the event carries no explicit null
        // for them.
        if (rentalId != null) properties.addProperty(PropertyPairs.of(PropertyKey.RENTAL_ID, rentalId))
        if (rentalLeadTime != null) properties.addProperty(PropertyPairs.of(PropertyKey.RENTAL_LEAD_TIME, rentalLeadTime))
        trackEvent(EventName.ERROR_MESSAGE_DISPLAYED, properties)
    }

    override fun trackExperimentTap(cancelReason: String) {
        if (isTrackingDisabled) return
        val properties = Properties().putProperties(PropertyPairs.of(PropertyKey.RESERVATION_CANCEL_REASON, cancelReason))
        trackEvent(EventName.RESERVATION_CANCEL_REASON_SELECTED, properties, version = 1)
    }

    override fun trackLocationPermission() {
        if (isTrackingDisabled) return
        trackScreen("Map Landing")
    }

    override fun trackCreditUsed(refundOption: CreditSource) {
        if (isTrackingDisabled) return
        val properties = Properties().putProperties(PropertyPairs.of(PropertyKey.RESERVATION_REFUND_OPTION, refundOption.label))
        trackEvent(EventName.RESERVATION_CANCEL_REFUND_OPTION_SELECTED, properties)
    }

    override fun trackLocationAuthorization(calloutShown: Boolean) {
        if (isTrackingDisabled) return
        val properties = Properties().addProperty(PropertyPairs.of(PropertyKey.VERIFICATION_CALLOUT_SHOWN, calloutShown))
        trackScreen(ViewedScreen.PAST_RESERVATIONS.label, properties)
    }

    override fun trackNotificationPreference(weeklySelected: Boolean, monthlySelected: Boolean) {
        if (isTrackingDisabled) return
        trackNamedEvent(
            "Expense Report Email",
            Properties()
                .putValue("Weekly selected", weeklySelected.toString())
                .putValue("Monthly selected", monthlySelected.toString())
        )
    }

    override fun trackReservationDate(currentScreenName: String, startTime: Date, reservationType: String) {
        if (isTrackingDisabled) return
        val millis = startTime.time
        // The lead time runs from now to the start time in minutes. For example, a start two hours
        // ahead gives 120.
        val timeUntilReservation = DurationCalculator.diffMinutes(millis, System.currentTimeMillis())
        val properties = Properties()
            .addProperty(PropertyPairs.of(PropertyKey.CURRENT_SCREEN_NAME, screenForName(currentScreenName)?.label))
            .addProperty(PropertyPairs.of(PropertyKey.PARKING_TYPE, reservationType))
            .addProperty(PropertyPairs.of(PropertyKey.RESERVATION_LEAD_TIME, timeUntilReservation))
        trackEvent(EventName.CANCEL_RESERVATION_TAPPED, properties)
    }

    @Suppress("LongParameterList")
    override fun trackVehicleSearch(
        campaignId: String,
        isEligible: Boolean,
        userLoggedIn: Boolean,
        email: String?,
        userId: Long?,
        linkSource: LinkSource?,
        operatorId: Long?,
        operatorName: String?,
        loyaltyName: String?
    ) {
        if (isTrackingDisabled) return
        // The campaign id is sent both at the top level and inside the loyalty block.
        val properties = Properties()
            .putValue("campaign_id", campaignId)
            .putValue("is_eligible", isEligible)
            .putValue("user_logged_in", userLoggedIn)
            .putValue("from_screen", linkSource?.label)
            .addProperty(
                PropertyPairs.of(
                    PropertyKey.LOYALTY_PROGRAM,
                    Properties().putProperties(
                        PropertyPairs.of(PropertyKey.CAMPAIGN_ID, campaignId),
                        PropertyPairs.of(PropertyKey.NAME, loyaltyName),
                        PropertyPairs.of(PropertyKey.OPERATOR_ID, operatorId),
                        PropertyPairs.of(PropertyKey.OPERATOR_NAME, operatorName)
                    )
                )
            )
        // Email and user id are added only for logged-in users with a known id. Otherwise the
        // event carries only campaign data.
        if (userLoggedIn && userId != null) {
            properties
                .putValue("email", email)
                .putValue("user_id", userId.toString())
        }

        // Prepay offer events are sent as version 2.
        trackEvent(EventName.PREPAY_OFFER_VIEWED, properties, version = 2)
    }

    override fun sendExperimentViewed(experimentName: String, variationName: String, experimentId: String?, variationId: String?) {
        if (isTrackingDisabled) return
        val properties = Properties().putProperties(
            PropertyPairs.of(PropertyKey.EXPERIMENT_NAME, experimentName),
            PropertyPairs.of(PropertyKey.VARIATION_NAME, variationName),
            PropertyPairs.of(PropertyKey.EXPERIMENT_ID, experimentId),
            PropertyPairs.of(PropertyKey.VARIATION_ID, variationId)
        )
        trackEvent(EventName.EXPERIMENT_VIEWED, properties)
    }
}
