package app.analytics

import app.analytics.EventTracker.CheckoutSource
import app.analytics.EventTracker.EventName
import app.analytics.EventTracker.LoginCodeType
import app.analytics.EventTracker.MapGesture
import app.analytics.EventTracker.ParkedCarProtectionAction
import app.analytics.EventTracker.PropertyKey
import app.analytics.EventTracker.ScreenName
import app.analytics.EventTracker.ViewedScreen
import android.content.Context
import android.content.pm.PackageManager
import app.booking.util.DurationCalculator
import booking.hasNoRuleGroup
import booking.hasOversizeFee
import com.segment.analytics.Properties
import com.ixlelix.android.datamodel.Reservation
import com.ixlelix.android.datamodel.SearchAction
import com.ixlelix.android.datamodel.SearchType
import com.ixlelix.android.datamodel.Spot
import com.ixlelix.android.datamodel.VisualFlag
import com.ixlelix.android.datamodel.dto.SignInfo
import com.ixlelix.android.model.FacilityEntity
import com.ixlelix.android.utility.DateFormatter
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

class SegmentAnalyticsTracker : EventTracker() {

    private fun addVisualFlag(properties: Properties?, flag: VisualFlag) {
        val flagProperties = Properties().putProperties(
            PropertyKey.DESCRIPTION to flag.description,
            PropertyKey.TITLE to flag.title,
            PropertyKey.TYPE to flag.type
        )
        flag.icon?.let { flagProperties.addProperty(PropertyKey.IMAGE to it) }
        // Each call replaces VISUAL_FLAGS with a one-element array holding only this flag, so
        // earlier flags are not kept. A null `properties` drops the flag silently.
        properties?.addProperty(PropertyKey.VISUAL_FLAGS to arrayOf(flagProperties))
    }

    override fun trackScreen(businessProfileEmail: String) {
        updateUserTraits(businessProfileEmail = businessProfileEmail, screenTracked = true)
    }

    override fun trackSessionStart() {
        updateUserTraits(sessionStarted = true)
    }

    override fun trackUserProperty(title: String, link: String) {
        // Every event method that starts with this check returns before building properties, so
        // nothing is tracked while it reports true.
        if (disabledBeforeBuildTrackValue()) return
        val properties = Properties().putProperties(
            PropertyKey.TITLE to title,
            PropertyKey.LINK to link
        )
        trackEvent(EventName.TOOL_TIP_TILE_CLICKED, properties)
    }

    override fun trackButtonTapped(
        businessProfileEmail: String
    ) {
        updateUserTraits(buttonTapped = true, businessProfileEmail = businessProfileEmail)
    }

    override fun trackLoginCodeSent(
        email: String,
        type: LoginCodeType,
        resend: Boolean?
    ) {
        if (disabledBeforeBuildTrackValue()) return
        val properties = Properties().putProperties(
            PropertyKey.USER_EMAIL to email,
            PropertyKey.TYPE to type.label
        )
        resend?.let { properties.addProperty(PropertyKey.RESEND to it) }
        trackEvent(EventName.PASSWORDLESS_REQUEST, properties, destinations = 1)
    }

    override fun trackSearchStarted(
        isTotalPriceVisible: Boolean,
        topResults: List<Spot>,
        sessionId: String,
        searchId: String,
        actionId: String,
        startCalendar: Calendar?,
        endCalendar: Calendar?
    ) {
        if (disabledBeforeBuildTrackValue()) return
        val properties = Properties().addProperty(PropertyKey.TOTAL_PRICE_TOGGLE_ON to isTotalPriceVisible)
        // The position is the index in `topResults`, starting at 0, so the order of the list
        // decides each spot's reported position.
        val topSearchResultsList = topResults.mapIndexed { index, spot ->
            val rate = spot.hourlyRates.firstOrNull()
            buildSpotProperties(
                position = index,
                spot = spot,
                startCalendar = startCalendar,
                endCalendar = endCalendar,
                displayPrice = rate?.displayPrice?.div(100.0) ?: 0.0,
                totalPrice = rate?.totalPrice?.div(100.0) ?: 0.0
            )
        }
        trackEvent(
            EventName.EVENT_TOTAL_PRICE_CHANGED,
            properties
                .addProperty(PropertyKey.TOP_SEARCH_RESULTS_LIST to topSearchResultsList)
                .addProperty(PropertyKey.SESSION_ID to sessionId)
                .addProperty(PropertyKey.SEARCH_ID to searchId)
                .addProperty(PropertyKey.ACTION_ID to actionId)
        )
    }

    override fun trackAppOpened() {
        updateUserTraits(appOpened = true)
    }

    override fun setMarketingOptIn(marketingOptIn: Boolean) {
        if (disabledBeforeBuildTrackValue()) return
        val properties = Properties().putProperties(
            PropertyKey.LAST_SIGNIN_CALLOUT_SHOWN to marketingOptIn
        )
        trackViewedScreen(ViewedScreen.PAYMENT_METHODS.label, properties)
    }

    override fun trackScreenViewed(currentScreen: ScreenName) {
        if (disabledBeforeBuildTrackValue()) return
        val properties = Properties().addProperty(PropertyKey.CURRENT_SCREEN_NAME to currentScreen.label)
        trackNamedEvent("Universal Login Required", properties)
    }

    override fun trackCheckoutCancelled() {
        if (disabledBeforeBuildTrackValue()) return
        trackEvent(EventName.SELF_SERVICE_CANCELLATION_UNSUCCESSFUL)
    }

    override fun trackPushPermission(email: String?, hasPermission: Boolean) {
        // This event is built without the `disabledBeforeBuildTrackValue` check that the other
        // events use, so it is sent whenever it is called. The email is attached only when
        // non-null.
        val properties = Properties().putProperties(
            PropertyKey.DEVICE_PLATFORM to "android",
            PropertyKey.RECEIVE_PERSONALIZED_ADS to hasPermission
        ).putPropertyIfNotNull(PropertyKey.USER_EMAIL to email)
        trackEvent(EventName.PERSONALIZED_ADS_TOGGLED, properties)
    }

    override fun recordUniversalLoginResult(success: Boolean, error: String?) {
        if (disabledBeforeBuildTrackValue()) return
        val properties = Properties().addProperty(
            PropertyKey.UNIVERSAL_LOGIN_SUCCESS to success
        )
        error?.let {
            properties.addProperty(PropertyKey.UNIVERSAL_LOGIN_FAILURE_REASON to it)
        }
        trackEvent(EventName.UNIVERSAL_LOGIN_RESULT, properties)
    }

    override fun trackParkedCarProtection(
        clickTarget: ParkedCarProtectionAction
    ) {
        if (disabledBeforeBuildTrackValue()) return
        val properties = Properties().putProperties(PropertyKey.CLICK_TARGET to clickTarget.label)
        trackEvent(EventName.CHECKOUT_CLICK, properties, destinations = 2)
    }

    override fun trackReservationCancelled(
        reservation: Reservation,
        reservationLicensePlateUpdated: Boolean,
        licensePlate: String?,
        licensePlateReminderRequested: Boolean,
        licensePlateSkipped: Boolean
    ) {
        if (disabledBeforeBuildTrackValue()) return
        // Reservation length in minutes between the start and end times.
        val durationDiff = DurationCalculator.diffMinutes(reservation.endTime, reservation.startTime)
        // Monthly is checked before airport, so a reservation flagged as both is reported as
        // monthly.
        val parkingType = when {
            reservation.isMonthly -> "monthly"
            reservation.isAirport -> "airport"
            else -> "transient"
        }

        val location = buildLocation()
        val facility = reservation.facility

        val product = Properties().putProperties(
            PropertyKey.PRODUCT_CATEGORY to reservation.reservationType,
            PropertyKey.PRODUCT_NAME to facility?.name,
            PropertyKey.RESERVATION_PRICE to reservation.price,
            PropertyKey.PRODUCT_ID to facility?.facilityId.toString(),
            PropertyKey.PRODUCT_QUANTITY to 1
        )

        val properties = Properties().putProperties(
            PropertyKey.RESERVATION_LICENSE_PLATE_UPDATED to reservationLicensePlateUpdated,
            PropertyKey.LICENSE_PLATE_REMINDER_REQUESTED to licensePlateReminderRequested,
            PropertyKey.LICENSE_PLATE_SKIPPED to licensePlateSkipped,
            PropertyKey.PARKING_SPOT_ID_NEW to facility?.facilityId,
            PropertyKey.PARKING_SPOT_NAME to facility?.name,
            PropertyKey.PARKING_TYPE to parkingType,
            PropertyKey.PRODUCTS to arrayOf(product),
            PropertyKey.RESERVATION_ID to reservation.rentalId,
            PropertyKey.RESERVATION_LEAD_TIME to DurationCalculator.diffMinutesFromMillis(
                reservation.startTime.time,
                System.currentTimeMillis()
            ),
            PropertyKey.RESERVATION_DURATION to durationDiff
        )
        // Location, plate and vehicle keys are added only when a value exists. The event keeps a
        // fixed shape for the other fields.
        location?.let { properties.addProperty(PropertyKey.USER_LOCATION to it) }
        licensePlate?.let { properties.addProperty(PropertyKey.LICENSE_PLATE to it) }
        reservation.vehicle?.let { vehicle ->
            properties.putProperties(
                PropertyKey.VEHICLE_MAKE to vehicle.make,
                PropertyKey.VEHICLE_MODEL to vehicle.model,
                PropertyKey.VEHICLE_ID to vehicle.vehicleId
            )
        }

        trackEvent(EventName.POST_PURCHASE_CHECKOUT_COMPLETE, properties)
    }

    override fun sendCheckoutStarted(
        currentScreenName: ScreenName,
        spot: Spot?,
        facility: FacilityEntity?,
        searchType: SearchType,
        startCalendar: Calendar?,
        endCalendar: Calendar?,
        eventId: Long?,
        eventName: String?,
        airportCode: String?,
        destinationId: Long?,
        googlePlaceId: String?,
        city: String,
        price: Int,
        coupon: String?,
        email: String?,
        leadTimeMinutes: Long,
        durationMinutes: Long,
        source: CheckoutSource,
        isPowerBooking: Boolean,
        isConnectedCar: Boolean,
        isScan2Pay: Boolean,
        signInfo: SignInfo?,
        searchId: String,
        sessionId: String,
        backendExperiments: Map<*, *>
    ) {
        if (disabledBeforeBuildTrackValue()) return
        // Start and end times are formatted with a zero UTC offset, so both share one timezone
        // whatever the device zone is.
        val isoDateFormat = DateFormatter.getUtcFormat(0)
        val formattedStartTime = startCalendar?.let { isoDateFormat.format(it.time) }
        // Monthly searches never send an end time, even when `endCalendar` is set. Other search
        // types send one only when an end calendar is given.
        val formattedEndTime = if (searchType != SearchType.MONTHLY && endCalendar != null) {
            isoDateFormat.format(endCalendar.time)
        } else {
            null
        }
        val product = Properties().putProperties(
            PropertyKey.PRODUCT_CATEGORY to mapSearchType(searchType),
            PropertyKey.PRODUCT_COUPON to coupon.orEmpty(),
            PropertyKey.PRODUCT_NAME to spot?.title,
            PropertyKey.RESERVATION_PRICE to price,
            PropertyKey.PRODUCT_ID to facility?.id?.toString().orEmpty(),
            PropertyKey.PRODUCT_QUANTITY to 1
        )

        val isExtensionAllowed = facility?.isExtensionAllowed ?: false

        val properties = Properties().putProperties(
            PropertyKey.AIRPORT_CODE to airportCode,
            PropertyKey.CITY to city,
            PropertyKey.CURRENCY to spot?.let { getCurrencyType(it) },
            PropertyKey.CURRENT_SCREEN_NAME to currentScreenName.label,
            PropertyKey.DESTINATION_ID to (destinationId ?: 0L),
            PropertyKey.USER_EMAIL to email,
            PropertyKey.EVENT_ID to eventId,
            PropertyKey.EVENT_NAME to eventName,
            PropertyKey.EXTENSIONS_ALLOWED to isExtensionAllowed,
            PropertyKey.GOOGLE_PLACES_ID to googlePlaceId.orEmpty(),
            PropertyKey.PARKING_SPOT_ID to spot?.id,
            PropertyKey.PARKING_SPOT_NAME to spot?.title,
            PropertyKey.PARKING_TYPE to mapSearchType(searchType),
            PropertyKey.PRODUCTS to arrayOf(product),
            PropertyKey.RESERVATION_START_TIME to formattedStartTime,
            PropertyKey.RESERVATION_END_TIME to formattedEndTime,
            PropertyKey.RESERVATION_LEAD_TIME to leadTimeMinutes,
            PropertyKey.RESERVATION_DURATION to durationMinutes,
            PropertyKey.USER_LOCATION to Properties().putProperties(
                PropertyKey.LATITUDE to (lastLocation?.latitude ?: 0),
                PropertyKey.LONGITUDE to (lastLocation?.longitude ?: 0)
            ),
            PropertyKey.CHECKOUT_SOURCE to source.label,
            PropertyKey.POWER_BOOKING to isPowerBooking,
            PropertyKey.CONNECTED_CAR to isConnectedCar,
            PropertyKey.OVERSIZED_VEHICLE to (spot?.hasOversizeFee ?: false),
            PropertyKey.EVENT_RATE to (spot?.hasNoRuleGroup() ?: false),
            PropertyKey.IS_SCAN2PAY to isScan2Pay,
            PropertyKey.SEARCH_ID to searchId,
            PropertyKey.SESSION_ID to sessionId
        )

        signInfo?.let {
            // A blank code or title counts as absent. The sign-info block is added only if at
            // least one of them has text. The raw values are still sent, so one of the pair may be
            // blank.
            val code = if (signInfo.code.isBlank()) null else signInfo.code
            val title = if (signInfo.title.isBlank()) null else signInfo.title
            if (code != null || title != null) {
                val signInfoProperties = Properties().putProperties(
                    PropertyKey.SCAN2PAY_CODE to signInfo.code,
                    PropertyKey.SCAN2PAY_TITLE to signInfo.title
                )
                properties.putProperties(
                    PropertyKey.SCAN2PAY_SIGN_INFO to signInfoProperties
                )
            }
        }

        // Experiments are nested under one key and only when the map has entries, so an empty map
        // adds no key at all.
        if (backendExperiments.isNotEmpty()) {
            val mappedExperiments = Properties().putAllProperties(backendExperiments)
            properties.addProperty(PropertyKey.BACKEND_EXPERIMENTS to mappedExperiments)
        }

        trackEvent(EventName.CHECKOUT_STARTED, properties, destinations = 8)
    }

    override fun trackPowerBookingButtonTapped() {
        if (disabledBeforeBuildTrackValue()) return
        trackEvent(EventName.POWERBOOKING_BUTTON_TAPPED)
    }

    private fun getGooglePlayServicesVersion(context: Context): String {
        var version: String? = null
        try {
            val info = context.packageManager.getPackageInfo("com.google.android.gms", 0)
            version = info.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            // Play services not installed
        }

        // Returns "not found" both when the package is missing and when it has no version name.
        return version ?: "not found"
    }

    // Without an end date the search spans one month from the start
    private fun calculateSearchEndDate(startDate: Date, endTime: Date?): Date {
        if (endTime != null) {
            return endTime
        }

        val endCalendar = Calendar.getInstance()
        endCalendar.time = startDate
        // Calendar clamps to the last valid day, so a start on 31 January gives an end on 28 or 29
        // February.
        endCalendar.add(Calendar.MONTH, 1)

        return endCalendar.time
    }

    private fun calculateSearchLength(startCalendar: Date, endCalendar: Date): Long {
        val startTime = startCalendar.time
        val endTime = endCalendar.time

        // Truncates to whole hours, so a 90-minute span gives 1. An end before the start gives a
        // negative count.
        return TimeUnit.MILLISECONDS.toHours(endTime - startTime)
    }

    private fun mapSearchAction(action: SearchAction): MapGesture {
        return when (action) {
            // Plain pans and pan-with-zoom both count as PAN. Every other action, zooming out
            // included, is reported as ZOOM_IN.
            SearchAction.PAN, SearchAction.PAN_ZOOM -> MapGesture.PAN
            else -> MapGesture.ZOOM_IN
        }
    }

    private fun getSpotPrice(spot: Spot): Int {
        // Monthly rates win over hourly pricing. Within each, the total price is used when the
        // spot shows totals and the base price otherwise. Values stay in pennies, and a missing
        // first monthly rate gives 0.
        return if (spot.isTotalPriceVisible && spot.monthlyRates.isNotEmpty()) {
            return spot.monthlyRates.firstOrNull()?.totalPriceInPennies ?: 0
        } else if (spot.monthlyRates.isNotEmpty()) {
            return spot.monthlyRates.firstOrNull()?.priceInPennies ?: 0
        } else if (spot.isTotalPriceVisible) {
            // For hourly spots that show totals, the totals of all billable rates are summed. This
            // can cover several rate segments.
            val billableRates = selectBillableRates(spot = spot)
            billableRates.sumOf { it.totalPrice }
        } else {
            return totalDisplayPrice(spot)
        }
    }

    // Prefers the currency of an always-open monthly rate, then the first monthly rate, then the first hourly rate
    private fun getCurrencyType(spot: Spot): String? {
        if (spot.monthlyRates.isNullOrEmpty()) {
            // Returns null when the spot has neither monthly nor hourly rates.
            return spot.hourlyRates.firstOrNull()?.currencyType
        }
        // Only the first access-hours entry of each monthly rate is checked for always-open.
        val alwaysOpenMonthlyRate = spot.monthlyRates.find { monthlyRate ->
            monthlyRate.accessHours.firstOrNull()?.isAlwaysOpen == true
        }
        return alwaysOpenMonthlyRate?.currencyType ?: spot.monthlyRates.firstOrNull()?.currencyType
    }

}
