package app.analytics

import android.content.Context
import com.segment.analytics.Properties
import com.ixlelix.android.datamodel.Reservation
import com.ixlelix.android.datamodel.SearchType
import com.ixlelix.android.datamodel.Spot
import com.ixlelix.android.model.CurrencyType
import com.ixlelix.android.utility.DateFormatter
import app.booking.util.isFuture
import app.booking.util.isPast
import app.booking.util.supportsOversizedVehicles
import app.config.AppConfig
import javax.inject.Inject

import java.util.Calendar
import java.util.concurrent.TimeUnit

internal class SegmentAnalyticsTracker @Inject constructor(
    private val context: Context,
    private val environment: AppConfig
) : EventTracker() {

    override fun trackHome() {
        if (isTrackingDisabled()) return
        trackEvent(EventName.BOOK_NEW_SPOT_TAPPED)
    }

    /**
     * Unlike the other tracking methods, this one does not check isTrackingDisabled first.
     */
    override fun trackReservations(vararg reservations: Reservation) {
        // Throws on an empty array, like reduce does.
        val totalPrice = reservations.map { it.priceAfterDiscount }.reduce { total, price -> total + price }
        val products = reservations.map {
            // Each line item has quantity 1 and a price converted from cents, so a
            // priceAfterDiscount of 1250 is sent as 12.5.
            io.branch.indexing.BranchUniversalObject().setContentMetadata(
                io.branch.referral.util.ContentMetadata()
                    .setProductName(it.rentalId.toString())
                    .setSku(it.facility?.facilityId?.toString() ?: "")
                    .setQuantity(1.0)
                    .setPrice(it.priceAfterDiscount / 100.0, it.currencyType.toCurrencyCode())
            )
        }

        // Currency and promo code come only from the first reservation, so a mixed-currency batch
        // is reported under that one currency while the total still sums every price.
        io.branch.referral.util.BranchEvent(io.branch.referral.util.BRANCH_STANDARD_EVENT.PURCHASE)
            .setCurrency(reservations.first().currencyType.toCurrencyCode())
            .setCoupon(reservations.first().promoCode)
            .setRevenue(totalPrice / 100.0)
            .addContentItems(products)
            .logEvent(context)
    }

    override fun sendAvailabilityCheck(
        searchId: String,
        searchType: SearchType,
        query: String?,
        currentScreenName: ScreenName,
        sessionId: String,
        startDate: Calendar?,
        endDate: Calendar?,
        spot: Spot?,
        eventId: Long?,
        destinationAirportCode: String?,
        city: String?,
        destinationId: Long?,
        googlePlacesId: String?,
        powerBooking: Boolean,
        totalPrice: Int?,
        couponCode: String?,
        searchedSpotTitle: String?,
        pricebookId: Long?
    ) {
        if (isTrackingDisabled()) return
        val dateFormat = DateFormatter.getUtcFormat(0)
        val supportedSearchType = searchType.mapSearchType()
        val pricebookIdString = pricebookId?.toString()
        val searchStartTimeUtc = startDate?.let { dateFormat.format(it.time) }
        // Monthly searches never send an end time, even when endDate is given.
        val searchEndTimeUtc = if (searchType != SearchType.MONTHLY) {
            endDate?.let { dateFormat.format(it.time) }
        } else {
            null
        }
        // With no spot, the pricebook id stands in as the spot id, and the searched title stands
        // in as the name.
        val parkingSpotId = spot?.id ?: pricebookIdString
        val spotName = spot?.title ?: searchedSpotTitle

        // The product always uses the searched title and pricebook id, not the spot's own fields,
        // and its price goes out unconverted, unlike the cents-to-units conversion used for
        // purchases.
        val product = Properties().putProperties(
            PropertyKey.PRODUCT_CATEGORY to supportedSearchType,
            PropertyKey.PRODUCT_NAME to searchedSpotTitle,
            PropertyKey.PRODUCT_PRICE to totalPrice,
            PropertyKey.PRODUCT_ID to pricebookIdString,
            PropertyKey.PRODUCT_QUANTITY to 1
        )
        // The coupon is set only when one is given, so the product carries no coupon entry
        // otherwise.
        if (couponCode != null) product.putCoupon(couponCode)

        val productProperties = Properties()
            .putProperties(
                PropertyKey.CURRENT_SCREEN_NAME to currentScreenName.label,
                PropertyKey.OVERSIZED_VEHICLE to (spot?.supportsOversizedVehicles() ?: false),
                PropertyKey.PARKING_SPOT_ID to parkingSpotId,
                PropertyKey.PARKING_SPOT_NAME to spotName,
                PropertyKey.PARKING_TYPE to supportedSearchType,
                PropertyKey.POWER_BOOKING to powerBooking,
                PropertyKey.PRODUCTS to arrayOf(product),
                PropertyKey.SEARCH_ID to searchId,
                PropertyKey.SESSION_ID to sessionId
            )
        // The optional fields below are attached only when non-null, so absent values are left out
        // of the event rather than sent as null.
        if (city != null) {
            productProperties.addProperty(PropertyKey.CITY to city)
        }
        if (query != null) {
            productProperties.addProperty(PropertyKey.QUERY to query)
        }
        if (searchStartTimeUtc != null) {
            productProperties.addProperty(PropertyKey.SEARCH_START_TIME_UTC to searchStartTimeUtc)
        }
        if (searchEndTimeUtc != null) {
            productProperties.addProperty(PropertyKey.SEARCH_END_TIME_UTC to searchEndTimeUtc)
        }
        if (destinationAirportCode != null) {
            productProperties.addProperty(PropertyKey.AIRPORT_CODE to destinationAirportCode)
        }
        if (eventId != null) {
            productProperties.addProperty(PropertyKey.EVENT_ID to eventId)
        }
        if (destinationId != null) {
            productProperties.addProperty(PropertyKey.DESTINATION_ID to destinationId)
        }
        if (googlePlacesId != null) {
            productProperties.addProperty(PropertyKey.GOOGLE_PLACES_ID to googlePlacesId)
        }
        // Location is included only when buildLocation returns one.
        val location = buildLocation()
        if (location != null) {
            productProperties.addProperty(PropertyKey.USER_LOCATION to location)
        }

        trackEvent(EventName.AVAILABILITY_CHECK, productProperties, destinations = 2)
    }

    /**
     * The event name and property key are literal strings here rather than EventName and
     * PropertyKey values.
     */
    override fun trackSearchQuery(fromScreen: String) {
        if (isTrackingDisabled()) return
        trackEventNamed(
            "Started Business Onboarding",
            Properties().putValue("from screen", fromScreen)
        )
    }

    /**
     * There is no isTrackingDisabled check here, so this event is sent even when the other
     * tracking methods return early.
     */
    override fun trackAttribute(email: String, roktEvent: String) {
        val properties = Properties().putProperties(
            PropertyKey.DEVICE_PLATFORM to "android",
            PropertyKey.USER_EMAIL to email,
            PropertyKey.ROKT_EVENT to roktEvent
        )
        trackEvent(
            eventName = EventName.ROKT_AD_CLICKED,
            properties = properties
        )
    }

    override fun trackTileClicked(
        rentalId: Long,
        email: String,
        spotId: Long,
        city: String,
        buttonType: String,
        buttonLocation: InfoSection
    ) {
        if (isTrackingDisabled()) return
        trackEvent(
            EventName.TAPPED_NAVIGATION_BUTTON,
            Properties()
                .putValue("rental id", rentalId)
                .putValue("email", email)
                .putValue("spot id", spotId)
                .putValue("city", city)
                .putValue("button_type", buttonType)
                .putValue(PropertyKey.BUTTON_LOCATION.label, buttonLocation.label),
            destinations = 2
        )
    }

    override fun trackAuthEvent(
        fromScreen: String,
        smsMarketingOptInShown: Boolean,
        smsTransactionalOptInShown: Boolean
    ) {
        if (isTrackingDisabled()) return
        val properties = Properties().putProperties(
            PropertyKey.INITIATED_FROM_SCREEN to fromScreen,
            PropertyKey.SMS_MARKETING_OPT_IN_SHOWN to smsMarketingOptInShown,
            PropertyKey.SMS_TRANSACTIONAL_OPT_IN_SHOWN to smsTransactionalOptInShown
        )
        trackEvent(EventName.SMS_OPT_IN_SHOWN, properties)
    }

    override fun trackReservationAction(
        url: String?,
        reservation: Reservation,
        isRoktEmbeddedAdShown: Boolean,
        isAdNoTargeting: Boolean
    ) {
        if (isTrackingDisabled()) return
        // Positive while the start is still ahead and negative once it has passed; toMinutes
        // truncates toward zero, so a start 90 seconds away reports 1 and one 90 seconds ago
        // reports -1.
        val rentalLeadTime = TimeUnit.MILLISECONDS.toMinutes(reservation.startTime.time - System.currentTimeMillis())
        // First match wins, so a Bluetooth reservation reports ONE_TAP even when it also shows a
        // barcode or needs a plate.
        val redemptionType = when {
            reservation.isBluetoothReservation -> EntryMethod.ONE_TAP
            reservation.displayBarcode -> EntryMethod.QR_CODE
            reservation.facility?.isLicensePlateRequired == true -> EntryMethod.LICENSE_PLATE
            else -> EntryMethod.RENTAL_ID
        }
        // Order matters: a reservation whose end time has passed reports PAST even when it was
        // cancelled or refunded, and CANCELLED wins over UPCOMING only for reservations that have
        // not ended.
        val reservationStatus = when {
            isPast(reservation.endTime) -> ReservationStatus.PAST
            reservation.isCancelledOrRefunded -> ReservationStatus.CANCELLED
            isFuture(reservation.startTime) -> ReservationStatus.UPCOMING
            else -> ReservationStatus.ACTIVE
        }
        // The monthly check comes first, so a reservation flagged as both monthly and airport is
        // reported as monthly.
        val description = when {
            reservation.isMonthly -> "monthly"
            reservation.isAirport -> "airport"
            else -> "transient"
        }
        // The button flag is true only for transient, currently active reservations with no known
        // plate at a facility that requires one; a missing facility counts as not requiring a
        // plate.
        val showLicensePlateButton = description == "transient" &&
                reservationStatus == ReservationStatus.ACTIVE &&
                reservation.isPlateNumberKnown.not() &&
                reservation.facility?.isLicensePlateRequired ?: false

        val properties = Properties().putProperties(
            PropertyKey.URL to url,
            PropertyKey.EARLYBIRD_RESTRICTION to reservation.hasOnlineCommuterRate,
            PropertyKey.REDEMPTION_TYPE to redemptionType,
            PropertyKey.RESERVATION_STATUS to reservationStatus,
            PropertyKey.VEHICLE_PROFILE_FIELD to (
                reservation.facility?.isLicensePlateRequired == true || reservation.facility?.hasOversizeFee == true
            ),
            PropertyKey.RENTAL_LEAD_TIME to rentalLeadTime,
            PropertyKey.ADD_LICENSE_PLATE_BUTTON to showLicensePlateButton,
            PropertyKey.RESERVATION_CANCELLED to reservation.isCancelledOrRefunded,
            PropertyKey.PARKING_SPOT_NAME to reservation.facility?.name,
            PropertyKey.PARKING_SPOT_ID_NEW to reservation.facility?.facilityId,
            PropertyKey.OVERSIZED_VEHICLE to (reservation.vehicle?.isOversize ?: false),
            PropertyKey.PARKING_TYPE to description,
            PropertyKey.RENTAL_ID to reservation.rentalId,
            PropertyKey.ROKT_EMBEDDED_AD_SHOWN to isRoktEmbeddedAdShown,
            PropertyKey.ROKT_AD_NO_TARGETING to isAdNoTargeting
        )
        trackScreen(ViewedScreen.VIEWED_PARKING_PASS.label, properties)
    }

    override fun trackReservationViewed(
        reservation: Reservation,
        imageUrl: String,
        index: Int
    ) {
        if (isTrackingDisabled()) return
        val rentalLeadTime = TimeUnit.MILLISECONDS.toMinutes(reservation.startTime.time - System.currentTimeMillis())
        val properties = Properties().putProperties(
            PropertyKey.PARKING_SPOT_NAME to reservation.facility?.name,
            PropertyKey.PARKING_SPOT_ID_NEW to reservation.facility?.facilityId,
            PropertyKey.IMAGE_URL to imageUrl,
            PropertyKey.IMAGE_POSITION_INDEX to index,
            PropertyKey.RENTAL_LEAD_TIME to rentalLeadTime
        )
        trackEvent(EventName.PARKING_PASS_PHOTOS_OPENED, properties)
    }

    override fun trackReservationModal(
        screen: ModalSource,
        reservation: Reservation,
        photosViewed: Int
    ) {
        if (isTrackingDisabled()) return
        val description = when {
            reservation.isMonthly -> "monthly"
            reservation.isAirport -> "airport"
            else -> "transient"
        }
        // Computed the same way as in trackReservationAction, so it goes negative after the start
        // time.
        val rentalLeadTime = TimeUnit.MILLISECONDS.toMinutes(reservation.startTime.time - System.currentTimeMillis())
        val properties = Properties().putProperties(
            PropertyKey.PARKING_SPOT_NAME to reservation.facility?.name,
            PropertyKey.PARKING_SPOT_ID_NEW to reservation.facility?.facilityId,
            PropertyKey.NUMBER_UNIQUE_PHOTOS_VIEWED to photosViewed,
            PropertyKey.NUMBER_PHOTOS_AVAILABLE to reservation.facility?.images?.size,
            PropertyKey.PARKING_TYPE to description,
            PropertyKey.RENTAL_LEAD_TIME to rentalLeadTime,
            PropertyKey.CURRENT_SCREEN_NAME to screen.label
        )
        trackEvent(EventName.PARKING_PASS_PHOTOS_CAROUSAL_SWIPED, properties)
    }

    override fun trackParkedCarProtectionShown(clickTarget: ParkedCarProtectionAction) {
        if (isTrackingDisabled()) return
        val properties = Properties().putProperties(
            PropertyKey.CLICK_TARGET to clickTarget.label
        )
        trackEvent(EventName.PARKING_PASS_CLICK, properties, destinations = 3)
    }

    /**
     * The event is named for credit at checkout and carries the flag under APPLY_CREDIT, whatever
     * the method name suggests.
     */
    override fun setNotificationsEnabled(enabled: Boolean) {
        if (isTrackingDisabled()) return
        val properties = Properties().putProperties(
            PropertyKey.APPLY_CREDIT to enabled
        )
        trackEvent(EventName.TOGGLE_CREDIT_AT_CHECKOUT, properties, destinations = 1)
    }

    /**
     * Every currency other than CAD is reported as USD.
     */
    fun CurrencyType.toCurrencyCode(): io.branch.referral.util.CurrencyType = when (this) {
        CurrencyType.CAD -> io.branch.referral.util.CurrencyType.CAD
        else -> io.branch.referral.util.CurrencyType.USD
    }

    override fun trackPermissionChoice(action: PermissionChoice) {
        if (isTrackingDisabled()) return
        val properties = Properties().putProperties(
            PropertyKey.ACTION_TYPE to action.label
        )
        trackEvent(EventName.SYSTEM_PUSH_NOTIFICATION_PROMPTED, properties)
    }

}
