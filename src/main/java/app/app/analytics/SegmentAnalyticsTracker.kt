package app.analytics

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import com.google.android.gms.maps.model.LatLng
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.segment.analytics.Analytics
import com.segment.analytics.Options
import com.segment.analytics.Properties
import com.segment.analytics.Traits
import util.toCalendar
import com.ixlelix.android.datamodel.Reservation
import com.ixlelix.android.datamodel.SearchAction
import com.ixlelix.android.datamodel.SearchType
import com.ixlelix.android.datamodel.Spot
import com.ixlelix.android.utility.AppPreferences
import auth.AuthNetwork
import compat.ColorResolver
import pairs.PropertyPairs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import timber.log.Timber
import java.util.Date
import java.util.concurrent.TimeUnit

/** Sends analytics events and user traits to Segment. */
class SegmentAnalyticsTracker(
    private val context: Context,

    private val preferences: AppPreferences,

    private val crashlytics: FirebaseCrashlytics,

    private val extraProperties: Map<*, *>,

    private val scope: CoroutineScope,
) : EventTracker() {
    private lateinit var analytics: Analytics

    private var identifyJob: Job? = null

    private var deviceId: String? = null

    private var queuedTraits: Traits? = null

    private var defaultOptions: Options? = null

    override fun initialize(context: Context) {
        if (isTrackingDisabled()) return
        // Location traits reflect permissions at init time; fine access wins over coarse, and
        // denial sends no accuracy trait.
        val permissionFineLocation = ColorResolver.checkPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
        val permissionCoarseLocation = ColorResolver.checkPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
        if (permissionFineLocation == PackageManager.PERMISSION_GRANTED) {
            putTrait(EventTracker.PropertyKey.LOCATION_ACCURARY_AUTHORIZATION, "full accuracy")
            putTrait(EventTracker.PropertyKey.LOCATION_AUTHORIZATION, "authorized when in use")
        } else if (permissionCoarseLocation == PackageManager.PERMISSION_GRANTED) {
            putTrait(EventTracker.PropertyKey.LOCATION_ACCURARY_AUTHORIZATION, "reduced accuracy")
            putTrait(EventTracker.PropertyKey.LOCATION_AUTHORIZATION, "authorized when in use")
        } else {
            // No accuracy trait is sent here, so any earlier one from the same traits stays as it
            // was.
            putTrait(EventTracker.PropertyKey.LOCATION_AUTHORIZATION, "denied")
        }
    }

    override fun setLoggedIn(isLoggedIn: Boolean) {
        // The flag is sent as a "true" or "false" string trait on every call; the login hook runs
        // only on true.
        trackProperty("user logged in", isLoggedIn.toString())
        // Runs even when tracking is disabled, since only trackProperty checks isTrackingDisabled.
        if (isLoggedIn) onUserLoggedIn(isLoggedIn)
    }

    override fun trackProperty(key: String, value: String) {
        if (isTrackingDisabled()) return
        Timber.d("registerSuper(key: %s, value: %s)", key, value)
        val traits = Traits()
            .putValue(key, value)
        // Goes through sendTraits rather than analytics.identify, unlike the list and map variants
        // below.
        sendTraits(traits)
    }

    override fun updateLocation(location: Location) {
        // The last location is stored before the tracking check, so buildLocation returns it to
        // later events even while tracking is disabled.
        setLastLocation(location)
        if (isTrackingDisabled()) return
        // Puts the location in the shared Segment context, so it goes with every later call and
        // not just one event.
        analytics.analyticsContext.putLocation(buildLocation())
    }

    override fun sendSearchSuggestion(parkingType: String, rawText: String?, description: String?, placeId: String?, eventId: String?) {
        if (isTrackingDisabled()) return
        val properties = putProperties(
            Properties(),
            PropertyPairs.of(EventTracker.PropertyKey.PARKING_TYPE, parkingType),
            PropertyPairs.of(EventTracker.PropertyKey.USER_RAW_TEXT, rawText),
            PropertyPairs.of(EventTracker.PropertyKey.DESCRIPTION, description),
        )
        if (placeId != null){
            addProperty(properties, PropertyPairs.of(EventTracker.PropertyKey.PLACE_ID, placeId))
        }
        if (eventId != null){
            addProperty(properties, PropertyPairs.of(EventTracker.PropertyKey.EVENT_ID, eventId))
        }
        trackNamedEvent(EventTracker.EventName.SEARCH_SUGGESTION_SELECTED, properties)
    }

    override fun trackListProperty(key: String, value: List<*>) {
        if (isTrackingDisabled()) return
        val traits = Traits().apply {
            putValue(key, value)
        }
        // Identifies with only traits, so the current user id is kept.
        analytics.identify(traits)
    }

    override fun trackLocationPermissionDenied() {
        if (isTrackingDisabled()) return
        trackNamedEvent(EventTracker.EventName.FTE_LOGIN_TAPPED)
    }

    override fun trackMapProperty(superKey: String, supers: Map<String, *>) {
        if (isTrackingDisabled()) return
        Timber.d("registerSupers(super key: %s, value: %s)", superKey, supers.toString())
        val traits = Traits()
            .putValue(superKey, supers)
        analytics.identify(null, traits, null)
    }

    override fun trackRatingSelected(tab: Int?) {
        if (isTrackingDisabled()) return
        val properties = Properties()
            .putValue(EventTracker.PropertyKey.ACCOUNT_AUTH_TYPE.label, tab.toSignInMethod()?.label)
        trackNamedEvent(EventTracker.EventName.USER_SIGNED_OUT, properties)
        // Ends the session after the sign-out event has been queued; the reverse order would send
        // that event without the user's identity.
        trackAppBackgrounded()
    }

    override fun trackKeyValue(model: String, make: String) {
        if (isTrackingDisabled()) return
        val properties = putProperties(
            Properties(),
            PropertyPairs.of(EventTracker.PropertyKey.VEHICLE_MAKE, make),
            PropertyPairs.of(EventTracker.PropertyKey.VEHICLE_MODEL, model),
        )
        trackNamedEvent(EventTracker.EventName.SELECT_VEHICLE_IN_SEARCH, properties, flags = 1)
    }

    override fun trackSearchResultsLoaded(
        actionType: SearchAction,
        actionId: String,
        availabilityCheck: Boolean,
        city: String?,
        filters: List<String>?,
        currentLocation: LatLng?,
        upperLeft: LatLng?,
        lowerRight: LatLng?,
        searchId: String?,
        searchType: SearchType,
        spots: List<Spot?>?,
        query: String,
        startDate: Date,
        end: Date?,
        hasSortBy: Boolean,
        hasTotalPrice: Boolean,
    ) {
        if (isTrackingDisabled()) return
        // If end is null, calculateSearchEndDate fills in the end used for the length and for
        // every spot's properties.
        val searchEnd = calculateSearchEndDate(startDate, end)
        val searchLength = calculateSearchLength(startDate, searchEnd)
        val displayMetrics = context.resources.displayMetrics
        // Negative when the start is already past; TimeUnit truncates toward zero, so 90 seconds
        // ahead gives 1.
        val leadTimeMinutes = TimeUnit.MILLISECONDS.toMinutes(startDate.time - System.currentTimeMillis())
        val sortBy = if (hasSortBy) "relevance" else null
        val location = buildLocation()
        val currentLocationParams = putProperties(
            Properties(),
            PropertyPairs.of(EventTracker.PropertyKey.LATITUDE, currentLocation?.latitude),
            PropertyPairs.of(EventTracker.PropertyKey.LONGITUDE, currentLocation?.longitude),
        )
        val upperLeftParams = putProperties(
            Properties(),
            PropertyPairs.of(EventTracker.PropertyKey.LATITUDE, upperLeft?.latitude),
            PropertyPairs.of(EventTracker.PropertyKey.LONGITUDE, upperLeft?.longitude),
        )
        val lowerRightParams = putProperties(
            Properties(),
            PropertyPairs.of(EventTracker.PropertyKey.LATITUDE, lowerRight?.latitude),
            PropertyPairs.of(EventTracker.PropertyKey.LONGITUDE, lowerRight?.longitude),
        )
        // A null filter list gives a null FILTERS_SELECTED value, not an empty list.
        val filtersParams = filters?.map { filter ->
            addProperty(
                Properties(),
                PropertyPairs.of(EventTracker.PropertyKey.FILTER_NAME, filter)
            )
        }
        val spotsParams = spots?.mapIndexed { index, spot ->
            spot?.let {
                // Prices come in cents: 1250 becomes 12.5.
                val spotPrice = getSpotPrice(spot) / 100.0
                // Uses the first hourly rate only; with no rates, or no total, the value is 0.0.
                val totalPrice = spot.hourlyRates.firstOrNull()?.totalPrice?.div(100.0) ?: 0.0
                buildSpotProperties(index, spot, startDate.toCalendar(), searchEnd.toCalendar(), spotPrice, totalPrice).also { properties ->
                    spot.visualFlag?.let {
                        addVisualFlag(properties, it)
                    }
                }
            }
        }
        val params = putProperties(
            Properties(),
            PropertyPairs.of(EventTracker.PropertyKey.ACTION_TYPE, actionType.mapSearchAction().label),
            PropertyPairs.of(EventTracker.PropertyKey.ACTION_ID, actionId),
            PropertyPairs.of(EventTracker.PropertyKey.AVAILABILITY_CHECK, availabilityCheck),
            PropertyPairs.of(EventTracker.PropertyKey.FILTERS_SELECTED, filtersParams),
            PropertyPairs.of(EventTracker.PropertyKey.DEVICE_PLATFORM, "android"),
            PropertyPairs.of(EventTracker.PropertyKey.QUERY, query),
            PropertyPairs.of(
                EventTracker.PropertyKey.SCREEN_DIMENSIONS,
                putProperties(
                    Properties(),
                    PropertyPairs.of(EventTracker.PropertyKey.WIDTH, displayMetrics.widthPixels),
                    PropertyPairs.of(EventTracker.PropertyKey.HEIGHT, displayMetrics.heightPixels),
                ),
            ),
            PropertyPairs.of(EventTracker.PropertyKey.SEARCH_ID, searchId),
            PropertyPairs.of(EventTracker.PropertyKey.SEARCH_LEAD_TIME, leadTimeMinutes),
            PropertyPairs.of(EventTracker.PropertyKey.SEARCH_LENGTH, searchLength),
            PropertyPairs.of(EventTracker.PropertyKey.SORT_BY, sortBy),
            PropertyPairs.of(EventTracker.PropertyKey.MAP_CENTER, currentLocationParams),
            PropertyPairs.of(
                EventTracker.PropertyKey.MAP_COORDINATES,
                buildMapCoordinates(
                    Properties(),
                    PropertyPairs.of(EventTracker.MapCorner.NORTHEAST, upperLeftParams),
                    PropertyPairs.of(EventTracker.MapCorner.SOUTHWEST, lowerRightParams),
                ),
            ),
            PropertyPairs.of(EventTracker.PropertyKey.PARKING_TYPE, searchType.mapSearchType()),
            PropertyPairs.of(EventTracker.PropertyKey.SEARCH_ID, searchId),
            PropertyPairs.of(EventTracker.PropertyKey.TOP_SEARCH_RESULTS_LIST, spotsParams),
            PropertyPairs.of(EventTracker.PropertyKey.TOTAL_PRICE_TOGGLE_ON, hasTotalPrice),
        ).also { props ->
            city?.let { addProperty(props, PropertyPairs.of(EventTracker.PropertyKey.CITY, city)) }
            // buildLocation reads the last location saved by updateLocation and may be null before
            // any fix.
            location?.let { addProperty(props, PropertyPairs.of(EventTracker.PropertyKey.USER_LOCATION, location)) }
        }
        trackNamedEvent(EventTracker.EventName.MAP_ADJUSTED, params, flags = 2)
    }

    override fun trackBackgroundService(services: EventTracker.BackgroundService) {
        if (isTrackingDisabled()) return
        val properties = putProperties(
            Properties(),
            PropertyPairs.of(EventTracker.PropertyKey.SERVICE_STARTED, services.label),
        )
        trackNamedEvent(EventTracker.EventName.SERVICE_STARTED, properties)
    }

    override fun trackScreenAction(actionType: String, currentScreen: EventTracker.ScreenName, header: String, message: String) {
        if (isTrackingDisabled()) return
        val properties = putProperties(
            Properties(),
            PropertyPairs.of(EventTracker.PropertyKey.ACTION_TYPE, actionType),
            PropertyPairs.of(EventTracker.PropertyKey.CURRENT_SCREEN_NAME, currentScreen.label),
            PropertyPairs.of(EventTracker.PropertyKey.MODAL_HEADER, header),
            PropertyPairs.of(EventTracker.PropertyKey.MODAL_MESSAGE, message),
        )
        trackNamedEvent(EventTracker.EventName.MODAL_TRACKED, properties)
    }

    override fun trackTabSelected(usePhoneNumber: Int) {
        if (isTrackingDisabled()) return
        trackCustomEvent(
            "Sign In Method Tapped",
            putProperties(
                Properties(),
                PropertyPairs.of(EventTracker.PropertyKey.SIGN_IN_OPTION_SELECTED, usePhoneNumber.toSignInMethod()),
            ),
        )
    }

    override fun trackRebookSearch(location: EventTracker.SearchMode, spotId: Long, parkingSpotName: String) {
        if (isTrackingDisabled()) return
        val properties = putProperties(
            Properties(),
            PropertyPairs.of(EventTracker.PropertyKey.CURRENT_SCREEN_NAME, location.label),
            PropertyPairs.of(EventTracker.PropertyKey.PARKING_SPOT_ID_NEW, spotId),
            PropertyPairs.of(EventTracker.PropertyKey.PARKING_SPOT_NAME, parkingSpotName),
        )
        trackNamedEvent(EventTracker.EventName.NEARBY_SPOTS_TAPPED, properties)
    }

    override fun trackSignInResult(
        id: String,
        isNewUser: Boolean,
        email: String,
        isVerified: Boolean,
        authNetwork: AuthNetwork?,
        passwordless: Boolean?,
    ) {
        if (isTrackingDisabled()) return
        // Kept outside the property block because it also drives the Crashlytics key below; with
        // no auth network nothing is set.
        val socialSignIn = authNetwork.toAnalyticsProvider()?.label
        Timber.d("trackSignedIn(id: %s, email: %s, isVerified: %s)", id, email, isVerified.toString())
        val properties = putProperties(
            Properties(),
            PropertyPairs.of(EventTracker.PropertyKey.USER_EMAIL, email)
        ).also { props ->
            addProperty(props, PropertyPairs.of(EventTracker.PropertyKey.PASSWORDLESS, passwordless))
            authNetwork.toAnalyticsProvider()?.let { provider ->
                addProperty(props, PropertyPairs.of(EventTracker.PropertyKey.SOCIAL_SIGNIN, provider.label))
            }
        }

        // Identify runs before USER_SIGNED_IN is tracked, so that event carries the signed-in
        // user's id and traits.
        identifyUser(id, email, isVerified, authNetwork?.id, isNewUser)
        // Sets the "user logged in" trait to "true" and calls onUserLoggedIn, after identify so
        // both attach to the new user.
        setLoggedIn(true)
        trackNamedEvent(EventTracker.EventName.USER_SIGNED_IN, properties, flags = 2)
        // Binds crash reports to this user until trackAppBackgrounded clears the id.
        crashlytics.setUserId(id)
        if (socialSignIn != null){
            // Set only for social sign-in; a later email sign-in in the same process leaves the
            // old value.
            crashlytics.setCustomKey("Social Sign In", socialSignIn)
        }
        // Saved after the events are queued, and skipped when tracking is disabled because of the
        // early return.
        preferences.setLastSignInDate(System.currentTimeMillis())
    }

    override fun trackPushNotification(rentalId: Long, notificationType: String) {
        if (isTrackingDisabled()) return
        trackCustomEvent(
            "Push Notifications",
            Properties()
                .putValue("rental id", rentalId)
                .putValue("push notification sent", notificationType)
                .putValue("notification group", "reservation notices"),
        )
    }

    override fun trackAppBackgrounded() {
        Timber.i("trackSignedOut()")
        if (isTrackingDisabled()) return
        // An empty user id detaches later crash reports from the user who was signed in until now.
        crashlytics.setUserId("")
        // Segment reset drops the identified user and stored traits, so events after this point
        // are anonymous until identifyUser runs again.
        analytics.reset()
        // With false, setLoggedIn sends the "user logged in" trait as "false" and skips
        // onUserLoggedIn.
        setLoggedIn(false)
        // Runs after the Segment reset and the logged-out flag, so the Iterable client is cleared
        // only once this tracker's own user state is gone.
        com.iterable.iterableapi.b0_2.J().u()
    }

    override fun trackRatingDismissed() {
        if (isTrackingDisabled()) return
        trackCustomEvent(
            "Modal",
            Properties()
                .putValue("modal_name", "oversize interstitial")
                .putValue("action_taken", "close"),
        )
    }

    override fun trackSignUp(
        id: String,
        isNewUser: Boolean,
        email: String,
        isVerified: Boolean,
        authNetwork: AuthNetwork?
    ) {
        if (isTrackingDisabled()) return
        Timber.d("trackSignedUp(id: %s, email: %s, isVerified: %s)", id, email, isVerified.toString())
        val properties = putProperties(
            Properties(),
            PropertyPairs.of(EventTracker.PropertyKey.USER_EMAIL, email),
        ).also { props ->
            authNetwork.toAnalyticsProvider()?.let { provider ->
                addProperty(props, PropertyPairs.of(EventTracker.PropertyKey.SOCIAL_SIGNUP, provider.label))
            }
            buildLocation()?.let { location ->
                addProperty(props, PropertyPairs.of(EventTracker.PropertyKey.USER_LOCATION, location))
            }
        }
        // Same order as sign-in: identify first so USER_SIGNED_UP is sent as the new user.
        identifyUser(id, email, isVerified, authNetwork?.id, isNewUser)
        setLoggedIn(true)
        trackNamedEvent(EventTracker.EventName.USER_SIGNED_UP, properties)
        // Also records sign-up as the last sign-in, so both flows keep the same preference up to
        // date.
        preferences.setLastSignInDate(System.currentTimeMillis())
    }

    override fun trackTermsAccepted() {
        if (isTrackingDisabled()) return
        trackScreen(EventTracker.ViewedScreen.VIEWED_ACCOUNT_VERIFICATION_SCREEN.label)
    }

    override fun trackAccountDeleted() {
        if (isTrackingDisabled()) return
        trackCustomEvent(
            "Modal",
            Properties()
                .putValue("modal_name", "oversize interstitial")
                .putValue("action_taken", "next"),
        )
    }

    override fun trackVerification(category: EventTracker.VerificationType, message: String, code: String?) {
        if (isTrackingDisabled()) return
        val properties = Properties()
        // putValue returns the same Properties, so the chained call writes into properties.
        properties.putValue("category", category.label)
            .putValue("message", message)
        // Code is left out rather than sent as null when absent.
        if (code != null) { properties.putValue("code", code) }
        trackCustomEvent(
            "Silent Error",
            properties,
        )
    }

    override fun setSearchEnabled(isOnBackPress: Boolean) {
        if (isTrackingDisabled()) return
        val properties = addProperty(
            Properties(),
            PropertyPairs.of(EventTracker.PropertyKey.BACK_BUTTON_TAPPED, isOnBackPress),
        )
        trackNamedEvent(EventTracker.EventName.VERIFY_LATER_TAPPED, properties, flags = 2)
    }

    override fun trackMapOpened() {
        if (isTrackingDisabled()) return
        trackCustomEvent(
            "Modal",
            Properties()
                .putValue("modal_name", "oversize interstitial")
                .putValue("action_taken", "skip"),
        )
    }

    override fun trackPlatformEvent(fromScreen: String, isSmsMarketing: Boolean, isSmsTransactional: Boolean) {
        if (isTrackingDisabled()) return
        val properties = putProperties(
            Properties(),
            PropertyPairs.of(EventTracker.PropertyKey.INITIATED_FROM_SCREEN, fromScreen),
            PropertyPairs.of(EventTracker.PropertyKey.SMS_MARKETING_OPT_IN_SELECTED, isSmsMarketing),
            PropertyPairs.of(EventTracker.PropertyKey.SMS_TRANSACTIONAL_OPT_IN_SELECTED, isSmsTransactional),
        )
        trackNamedEvent(EventTracker.EventName.SMS_OPT_IN, properties)
    }

    override fun trackReservationChanged(reservation: Reservation, email: String, userId: Long) {
        if (isTrackingDisabled()) return
        // Monthly is checked before airport, so a reservation flagged as both counts as monthly.
        val parkingType = when {
            reservation.isMonthly -> "monthly"
            reservation.isAirport -> "airport"
            else -> "transient"
        }
        // Positive for a reservation starting later; once the start has passed the lead time is
        // negative.
        val duration = reservation.startTime.time - Date().time
        val minutes = TimeUnit.MILLISECONDS.toMinutes(duration)
        val params = putProperties(
            Properties(),
            PropertyPairs.of(EventTracker.PropertyKey.RENTAL_LEAD_TIME, minutes),
            PropertyPairs.of(EventTracker.PropertyKey.USER_EMAIL, email),
            PropertyPairs.of(EventTracker.PropertyKey.USER_ID, userId),
            PropertyPairs.of(EventTracker.PropertyKey.PARKING_TYPE, parkingType),
        )
        trackNamedEvent(EventTracker.EventName.ANDROID_AUTO_NAVIGATION_CLICKED, params)
    }
}
