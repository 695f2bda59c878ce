package app.analytics

import android.content.Context
import android.text.format.DateUtils
import com.segment.analytics.Analytics
import com.segment.analytics.AnalyticsContext
import com.segment.analytics.Properties
import com.segment.analytics.Traits
import com.ixlelix.android.datamodel.Reservation
import com.ixlelix.android.datamodel.SearchType
import com.ixlelix.android.datamodel.Spot
import com.ixlelix.android.datamodel.dto.SignInfo
import com.ixlelix.android.datamodel.paymentmethods.GooglePayPaymentMethod
import com.ixlelix.android.datamodel.paymentmethods.PayPalPaymentMethod
import com.ixlelix.android.datamodel.paymentmethods.PaymentMethod
import com.ixlelix.android.model.SavedPlaceEntity
import com.ixlelix.android.utility.AppPreferences
import com.ixlelix.android.utility.DateFormatter
import app.config.AppConfig
import app.booking.util.DurationCalculator
import app.booking.util.hasNoRuleGroup
import java.text.DateFormat
import java.util.Date
import javax.inject.Inject

/**
 * Most methods return early when tracking is disabled, so nothing is built or sent in that state.
 */
class SegmentAnalyticsTracker @Inject constructor(
    private val context: Context,
    private val environment: AppConfig,
    private val preferences: AppPreferences
) : EventTracker() {

    private lateinit var analytics: Analytics

    override fun trackSavedPlaceTapped(type: SavedPlaceEntity.SavedPlaceType, fromScreen: String) {
        if (isTrackingDisabled()) return

        trackEvent(
            EventName.SAVED_PLACE_DELETED,
            Properties().putProperties(
                PropertyKey.SAVED_PLACE_ADDRESS_TYPE to type.type,
                PropertyKey.INITIATED_FROM_SCREEN to fromScreen
            )
        )
    }

    override fun trackSavedPlaceSaved(
        type: SavedPlaceEntity.SavedPlaceType,
        addressUpdated: Boolean,
        nicknameUpdated: Boolean
    ) {
        if (isTrackingDisabled()) return

        trackEvent(
            EventName.SAVED_PLACE_EDITED,
            Properties().putProperties(
                PropertyKey.SAVED_PLACE_ADDRESS_TYPE to type.type,
                PropertyKey.SAVED_PLACE_ADDRESS_UPDATED to addressUpdated,
                PropertyKey.SAVED_PLACE_NICKNAME_UPDATED to nicknameUpdated
            )
        )
    }

    override fun trackSavedPlaceEdited(savedPlace: SavedPlaceEntity, fromScreen: String) {
        if (isTrackingDisabled()) return

        val nicknamePopulated =
            savedPlace.type == SavedPlaceEntity.SavedPlaceType.CUSTOM && !savedPlace.displayName.isNullOrBlank()

        trackEvent(
            EventName.SAVED_PLACE_ADDED,
            Properties().putProperties(
                PropertyKey.SAVED_PLACE_ADDRESS_TYPE to savedPlace.type.type,
                PropertyKey.SAVED_PLACE_NICKNAME_POPULATED to nicknamePopulated,
                PropertyKey.INITIATED_FROM_SCREEN to fromScreen
            )
        )
    }

    override fun trackLinkTapped(linkSource: LinkSource?) {
        if (isTrackingDisabled()) return

        val properties = Properties().putValue("from_screen", linkSource?.label)
        trackScreen("Wallet Screen Viewed", properties)
    }

    override fun trackShortcutTapped(fromScreen: EntryPoint) {
        if (isTrackingDisabled()) return

        trackEvent(
            EventName.FAVORITE_SPOT_DELETED,
            Properties().putProperties(
                PropertyKey.INITIATED_FROM_SCREEN to fromScreen.label,
            )
        )
    }

    override fun trackShortcutLanded() {
        trackScreen("Viewed Shortcut Landing Page")
    }

    override fun trackQuickAction(fromScreen: EntryPoint, timesParked: Long) {
        if (isTrackingDisabled()) return

        trackEvent(
            EventName.FAVORITE_SPOT_ADDED,
            Properties().putProperties(
                PropertyKey.INITIATED_FROM_SCREEN to fromScreen.label,
                PropertyKey.TIMES_PARKED to timesParked
            )
        )
    }

    override fun trackReviewSubmitted(
        comments: String?,
        prompts: List<String>,
        rating: Int,
        rentalId: Long,
        reviewId: Long,
        source: String
    ) {
        if (isTrackingDisabled()) return

        // A missing comment is sent as an empty string. It is never sent as null.
        val properties = Properties().putProperties(
            PropertyKey.COMMENTS to comments.orEmpty(),
            PropertyKey.DEVICE_PLATFORM to "android",
            PropertyKey.PROMPTS to prompts,
            PropertyKey.RATING to rating,
            PropertyKey.RENTAL_ID to rentalId,
            PropertyKey.REVIEW_ID to reviewId,
            PropertyKey.SOURCE to source
        )
        trackEvent(EventName.REVIEW_SUBMITTED, properties, destinations = 1)
    }

    override fun trackReserveButtonTapped(eventName: EventName) {
        trackEvent(eventName)
    }

    override fun trackSpotCardAction(areaTapped: SpotCardAction) {
        if (isTrackingDisabled()) return

        trackEvent(
            EventName.FAVORITE_SPOTS_TAPPED,
            Properties().putProperties(
                PropertyKey.AREA_TAPPED to areaTapped.label,
            )
        )
    }

    override fun trackSearchResultsShown() {
        trackScreen("Search result")
    }

    override fun sendViewedSpotDetails(
        spot: Spot?,
        searchType: SearchType,
        fromScreen: String,
        spotsLeftDisplayed: Boolean
    ) {
        if (isTrackingDisabled()) return
        val properties = Properties().apply {
            // The spot id is added only when a spot is given. With a null spot, the currency is
            // null as well.
            spot?.let { putValue("spot id", it.id) }
        }
        val currencyType = spot?.let { getCurrencyType2(it) }
        // Reports false when there is no spot.
        val isEventRate = spot?.hasNoRuleGroup() == true
        trackScreen(
            "Spot Details",
            properties.putValue("from screen", fromScreen)
                .putValue("parking type", mapSearchType(searchType))
                .putCurrency(currencyType)
                .putValue("spots_left_displayed", spotsLeftDisplayed)
                .putValue("event_rate", isEventRate)
        )
    }

    override fun trackSavedPlacesShown(email: String) {
        if (isTrackingDisabled()) return
        val properties = Properties().apply {
            putValue("email", email)
        }
        trackScreen(
            "Account Screen",
            properties
        )
    }

    override fun setLoggedIn(loggedIn: Boolean) {
        // The flag is stored as the text "true" or "false", not as a boolean.
        putTrait(PropertyKey.ACCOUNT_CREATED, loggedIn.toString())
    }

    override fun trackProductsSearched(savedPlaces: List<String>) {
        if (isTrackingDisabled()) return
        // Saved places are sent as user traits rather than as an event, so they become part of the
        // user profile.
        val properties = Traits()
            .putValue(PropertyKey.SAVED_PLACES.label, savedPlaces)

        sendTraits(properties)
    }

    @Suppress("MissingPermission")
    private fun buildLocation(): AnalyticsContext.Location? {
        // The property is read once into a local value. This makes the null check and every
        // coordinate read below use the same location object.
        val currentLocation = lastLocation
        return if (currentLocation != null) {
            AnalyticsContext.Location()
                .speed(currentLocation.speed.toDouble())
                .averageAccuracy(currentLocation.accuracy.toDouble())
                .altitude(currentLocation.altitude)
                .latitude(currentLocation.latitude)
                .longitude(currentLocation.longitude)
        } else {
            null
        }
    }

    override fun trackAccountCreated() {
        if (isTrackingDisabled()) return

        trackScreen(ViewedScreen.VERIFICATION_LINK_EXPIRED.label)
    }

    override fun trackSessionStarted() {
        if (isTrackingDisabled()) return

        trackEvent(EventName.CREATE_ACCOUNT_TAPPED)
    }

    override fun trackAddCurrentLocation() {
        if (isTrackingDisabled()) return

        trackScreen("Enter Search Location")
    }

    override fun trackVideoDirectionsViewed() {
        if (isTrackingDisabled()) return

        trackScreen("Viewed Video Directions Bottom Sheet")
    }

    override fun trackFacilityVisit(reservationCount: Int, email: String, userId: Long) {
        if (isTrackingDisabled()) return

        val properties = Properties().putProperties(
            PropertyKey.RESERVATION_COUNT to reservationCount,
            PropertyKey.USER_EMAIL to email,
            PropertyKey.USER_ID to userId
        )

        trackScreen(ScreenName.ANDROID_AUTO_HOME.label, properties)
    }

    override fun trackSearchFlowEnded() {
        if (isTrackingDisabled()) return

        trackEvent(EventName.CREATE_ACCOUNT_TAPPED)
    }

    override fun trackPushOptIn(verificationCalloutShown: Boolean) {
        if (isTrackingDisabled()) return

        val properties = Properties().addProperty(PropertyKey.VERIFICATION_CALLOUT_SHOWN to verificationCalloutShown)

        trackScreen(ViewedScreen.UPCOMING_RESERVATIONS.label, properties)
    }

    override fun trackPhotoCarousel(uneditableEmail: Boolean, signInMethodId: Int) {
        if (isTrackingDisabled()) return

        val properties = Properties().putValue("uneditable_email", uneditableEmail)
        val type = signInMethodId.toSignInMethod()

        // The last sign-in method is added only when the id maps to a known method. Any other id
        // leaves the property out.
        type?.let { properties.putValue("last_sign_in_method_shown", it.label) }
        trackScreen("Sign In", properties)
    }

    override fun trackCancelReasonSelected() {
        if (isTrackingDisabled()) return

        val dateFormat = DateFormatter.getUtcFormat(19)
        val lastSignInMills = preferences.lastSignInDate
        val integerSessionLength = System.currentTimeMillis() - lastSignInMills
        // Session length is in fractional days. For example, 36 hours since the last sign-in gives
        // 129,600,000 / 86,400,000 = 1.5.
        val sessionLength = integerSessionLength.toFloat() / DateUtils.DAY_IN_MILLIS
        val loginDate = dateFormat.format(Date(lastSignInMills))

        val properties = Properties().addProperty(PropertyKey.LOGIN_DATE to loginDate)
            .addProperty(PropertyKey.SESSION_LENGTH to sessionLength)

        trackEvent(EventName.FORCED_LOGOUT, properties)
    }

    /**
     * When tracking is disabled, this returns an empty string and never touches the analytics
     * instance.
     */
    override val sessionId: String
        get() = if (isTrackingDisabled()) "" else analytics.analyticsContext.traits().currentId()

    override val userEmail: String
        get() {
            // When tracking is disabled, the anonymous id comes from the app config instead of the
            // analytics traits.
            val fallbackId = environment.anonymousId
            return if (isTrackingDisabled()) fallbackId else analytics.analyticsContext.traits().anonymousId()
        }

    override fun trackHelpRequested(
        currentScreenName: ScreenName,
        helpRequestType: HelpChannel
    ) {
        if (isTrackingDisabled()) return

        val location = buildLocation()
        val properties = Properties()
            .addProperty(PropertyKey.HELP_REQUESTED_TYPE to helpRequestType.label)
            .addProperty(PropertyKey.CURRENT_SCREEN_NAME to currentScreenName.label)

        // The location is added only when the last location is known.
        location?.let {
            properties.addProperty(PropertyKey.USER_LOCATION to it)
        }

        trackEvent(EventName.HELP_REQUESTED, properties)
    }

    fun trackSignUpLandingPageViewed(agreementDate: Date?) {
        if (isTrackingDisabled()) return

        // The agreement date is formatted only when it is present. Otherwise the agreement_date
        // key is stored with a null value.
        val isoAgreementDate = agreementDate?.let {
            DateFormatter.getUtcFormat(DateFormatter.NORMALIZED_DATE_FORMAT).format(it)
        }
        val properties = Properties().apply {
            put("agreement_date", isoAgreementDate)
        }
        trackScreen(ViewedScreen.VERIFY_EMAIL_WITH_CODE.label, properties)
    }

    override fun trackTellMeMoreTapped(agreementDate: Date?) {
        if (isTrackingDisabled()) return

        val isoAgreementDate = agreementDate?.let {
            DateFormatter.getUtcFormat(DateFormatter.NORMALIZED_DATE_FORMAT).format(it)
        }
        val properties = Properties().apply {
            put("agreement_date", isoAgreementDate)
        }
        trackEvent(EventName.TELL_ME_MORE_TAPPED, properties)
    }

    override fun trackScan2PaySignInfo(info: SignInfo?) {
        if (isTrackingDisabled()) return

        val properties = Properties().apply {
            // sign_info is attached only if the code or the title has non-blank text. A null info
            // therefore adds nothing. When sign_info is attached, either field inside it may still
            // be null.
            if (!info?.code.isNullOrBlank() || !info?.title.isNullOrBlank()) {
                putValue(
                    "sign_info", Properties()
                        .putValue("code", info?.code)
                        .putValue("title", info?.title)
                )
            }
        }
        trackScreen(ViewedScreen.VIEWED_SCAN2PAY_HOME.label, properties)
    }

    override fun trackOnboardComplete(agreementDate: Date?) {
        if (isTrackingDisabled()) return

        val isoAgreementDate = agreementDate?.let {
            DateFormatter.getUtcFormat(DateFormatter.NORMALIZED_DATE_FORMAT).format(it)
        }
        val properties = Properties().apply {
            putValue("agreement_date", isoAgreementDate)
        }
        trackEvent(EventName.ONBOARD_COMPLETE_TAPPED, properties)
    }

    override fun trackSearchAppeared() {
        if (isTrackingDisabled()) return

        trackScreen(EventName.VIEWED_PLACE_MAP.label)
    }

    override fun trackCurrentLocationEntered() {
        if (isTrackingDisabled()) return

        trackScreen(EventName.VIEWED_CONFIRM_LOCATION.label)
    }

    override fun trackPurchaseAttempt(reservation: Reservation?) {
        if (isTrackingDisabled()) return
    }

    override fun trackPurchaseSuccess(
        reservation: Reservation,
        userLoggedIn: Boolean,
        upsellOffered: Boolean,
        upsellSelected: Boolean,
        paymentMethod: PaymentMethod?,
        autoBooked: Boolean,
        overStayTermsShown: Boolean,
        hasParkedCarProtection: Boolean,
        facilityCountry: String,
    ) {
        if (isTrackingDisabled()) return
    }

    override fun trackSearchDatesShown() {
        if (isTrackingDisabled()) return

        trackEvent(EventName.SEARCH_LANDED)
    }

    override fun trackSignInSuccess(user: User?, signInMethod: SignInMethod?) {
    }

    override fun trackSignInFail(source: String?) {
        if (isTrackingDisabled()) return

        val properties = Properties().putValue(PropertyKey.SOURCE.label, source)
        trackEvent(EventName.LOGIN_FAILED, properties)
    }

    override fun trackForgotPassword(email: String?) {
        if (isTrackingDisabled()) return

        val properties = Properties().addProperty(PropertyKey.USER_EMAIL to email)
        trackScreen("Viewed Forgot Password Screen", properties)
    }

    override fun trackQrTicketApplied(reservation: Reservation?) {
        if (isTrackingDisabled()) return

        val properties = Properties()
        // A null reservation still sends the event, just without any reservation properties.
        if (reservation != null) {
            val facility = reservation.facility
            properties.putProperties(
                PropertyKey.RESERVATION_ID to reservation.rentalId,
                PropertyKey.CITY to reservation.citySlug,
                PropertyKey.PARKING_SPOT_ID to facility.facilityId,
                PropertyKey.PARKING_SPOT_NAME to facility.name
            )
        }
        trackEvent(EventName.QR_TICKET_APPLIED, properties)
    }

    override fun trackVehicleUpdatedSuccess(reservation: Reservation, extendingOvernight: Boolean) {
        if (isTrackingDisabled()) return

        val properties = Properties().putProperties(
            PropertyKey.PRODUCT_ID to reservation.rentalId,
            PropertyKey.PRODUCT_CATEGORY to reservation.rentalType,
            PropertyKey.PRODUCT_NAME to reservation.facility.name
        )
        trackEvent(EventName.VEHICLE_UPDATED, properties)
    }

    private fun mapSearchType(type: SearchType?): String {
        // A null search type is reported as Spot.BOOKING_TYPE_BOTH.
        return type?.type ?: Spot.BOOKING_TYPE_BOTH
    }

    override fun trackReserveButtonTapped(source: ReserveButtonSource, reservation: Reservation?) {
        if (isTrackingDisabled()) return

        // Only coach marks and shortcut taps send an event. A normal reserve tap is not tracked
        // here.
        when (source) {
            ReserveButtonSource.COACH_MARKS -> {
                trackEvent(EventName.QUOTE_CARD_COACH_MARKS_RESERVE)
            }

            ReserveButtonSource.SHORTCUT -> {
                trackEvent(EventName.QUOTE_CARD_FAVORITE_RESERVE)
            }

            ReserveButtonSource.NORMAL -> {
                // Do nothing for normal case.
            }
        }
    }

    /**
     * Pairs are written in argument order under each key's label. If a key is repeated, the later
     * value replaces the earlier one, and null values are passed through unchanged.
     */
    private fun Properties.putProperties(vararg propertyPairs: Pair<PropertyKey, Any?>): Properties {
        return apply {
            propertyPairs.forEach { propertyPair ->
                val (key, value) = propertyPair
                putValue(key.label, value)
            }
        }
    }

    override fun setPushEnrollmentSource(source: PushEnrollmentSource) {
        // Do nothing in Segment
    }

    private fun getCurrencyType2(spot: Spot): String {
        val keepDefaultCurrency = environment.keepsDefaultCurrency()
        // The app config decides which currency field of the spot is reported.
        val currencyExtractor: (Spot) -> String? = if (keepDefaultCurrency) {
            Spot::getDefaultCurrency
        } else {
            Spot::getDefaultCurrencyCode
        }

        // A spot with no value in the chosen currency field reports an empty string instead of
        // null.
        return currencyExtractor(spot) ?: ""
    }

    override fun sendReservationUpdated(
        userLoggedIn: Boolean,
        newReservation: Reservation,
        reservation: Reservation?,
        cancelled: Boolean,
        licensePlateUpdated: Boolean,
        vehicleUpdated: Boolean,
        overstayExtended: Boolean,
        method: PaymentMethod?,
        hasParkedCarProtection: Boolean,
        facilityCountry: String
    ) {
        if (isTrackingDisabled()) return

        // Start and end times are formatted in UTC with the FULL date style.
        val format = DateFormatter.getUtcFormat(DateFormat.FULL)

        // Only Google Pay and PayPal are recognised. Every other method, including a null one, is
        // reported as a credit card.
        val paymentType: PaymentType =
            when (method) {
                is GooglePayPaymentMethod -> PaymentType.GOOGLE_PAY
                is PayPalPaymentMethod -> PaymentType.PAYPAL
                else -> PaymentType.CREDIT_CARD
            }

        val promoCode = newReservation.promoCode
        val facility = newReservation.facility
        val properties = Properties().putProperties(
            PropertyKey.PRODUCT_CATEGORY to newReservation.reservationType,
            PropertyKey.PRODUCT_COUPON to promoCode,
            PropertyKey.PRODUCT_NAME to facility?.name,
            PropertyKey.RESERVATION_PRICE to newReservation.price,
            PropertyKey.PRODUCT_ID to facility?.facilityId.toString(),
            PropertyKey.PRODUCT_QUANTITY to 1
        )
        val durationMinutes =
            DurationCalculator.diffMinutes(newReservation.endTime, newReservation.startTime)

        // Positive when the new booking is longer than the previous one, negative when it is
        // shorter, and 0 when there is no previous reservation. For example, 120 new minutes
        // against 90 old minutes gives 30.
        val overStayDuration =
            if (reservation != null) {
                durationMinutes -
                        DurationCalculator.diffMinutes(reservation.endTime, reservation.startTime)
            } else {
                0
            }
        // Same sign rule as the duration difference. A price drop reports a negative value, and a
        // first booking with no previous reservation reports 0.
        val priceChangeDifference = if (reservation != null) {
            newReservation.price - reservation.price
        } else {
            0
        }

        // Stays false when there is no previous reservation, even though every time is new in that
        // case. Only a change to the start or end time sets it.
        val timesChanged = reservation != null &&
                (reservation.startTime != newReservation.startTime ||
                        reservation.endTime != newReservation.endTime)

        val latitude = lastLocation?.latitude
        val longitude = lastLocation?.longitude
        // A location is attached only when both coordinates are present. Otherwise USER_LOCATION
        // is sent as null rather than as a half-filled object.
        val locationProperties = if (latitude != null && longitude != null) {
            Properties().putProperties(
                PropertyKey.LATITUDE to latitude,
                PropertyKey.LONGITUDE to longitude
            )
        } else {
            null
        }

        val baseProperties = Properties().putProperties(
            PropertyKey.BUSINESS_ACCOUNT to newReservation.isBusinessRental,
            PropertyKey.CITY to newReservation.citySlug,
            PropertyKey.CURRENCY to newReservation.currencyType,
            PropertyKey.USER_EMAIL to newReservation.emailAddress,
            PropertyKey.LICENSE_PLATE to newReservation.vehicle?.licensePlateNumber.orEmpty(),
            PropertyKey.PARKING_SPOT_ID to facility?.facilityId,
            PropertyKey.PARKING_SPOT_NAME to facility?.name,
            PropertyKey.PARKING_TYPE to newReservation.reservationType,
            PropertyKey.PAYMENT_TYPE to paymentType.label,
            PropertyKey.PRODUCTS to arrayOf<Properties>(properties),
            PropertyKey.PROMO_CODE_USED to promoCode.isNotEmpty(),
            PropertyKey.RESERVATION_ID to newReservation.rentalId,
            PropertyKey.RESERVATION_LEAD_TIME to
                DurationCalculator.diffMinutes(
                    newReservation.startTime.time,
                    System.currentTimeMillis()
                ),
            PropertyKey.RESERVATION_DURATION to durationMinutes,
            PropertyKey.RESERVATION_START_TIME to format.format(newReservation.startTime),
            PropertyKey.RESERVATION_END_TIME to format.format(newReservation.endTime),
            PropertyKey.RESERVATION_CREDIT to newReservation.ixleLixCredit,
            PropertyKey.RESERVATION_DISCOUNT to newReservation.discount,
            PropertyKey.RESERVATION_CANCELLED to cancelled,
            PropertyKey.RESERVATION_PRICE_CHANGED to priceChangeDifference,
            PropertyKey.RESERVATION_TIMES_UPDATED to timesChanged,
            PropertyKey.RESERVATION_EXTRA_TIME_PURCHASED to overStayDuration,
            PropertyKey.RESERVATION_LICENSE_PLATE_UPDATED to licensePlateUpdated,
            PropertyKey.RESERVATION_OVERSTAY_EXTENDED to overstayExtended,
            PropertyKey.USER_ID to newReservation.renterId,
            PropertyKey.USER_LOCATION to locationProperties,
            PropertyKey.USER_LOGGED_IN to userLoggedIn,
            PropertyKey.VEHICLE_MAKE to newReservation.vehicle?.make.orEmpty(),
            PropertyKey.VEHICLE_MODEL to newReservation.vehicle?.model.orEmpty(),
            PropertyKey.VEHICLE_UPDATED to vehicleUpdated,
            PropertyKey.HAS_PARKED_CAR_PROTECTION to hasParkedCarProtection,
            PropertyKey.FACILITY_COUNTRY to facilityCountry
        )
        trackEvent(EventName.RESERVATION_UPDATED, baseProperties, destinations = 3)
    }

    fun setLoggedIn2(loggedIn: Boolean) {
        putTrait(PropertyKey.ACCOUNT_CREATED, loggedIn.toString())
    }
}
