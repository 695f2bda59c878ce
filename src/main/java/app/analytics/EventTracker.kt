/*
 * Defines the abstract base that an analytics backend extends. Construction reads the app
 * configuration once to decide whether tracking is off, and it clears a stored preference flag.
 * Most members are abstract track, set and identify hooks that a subclass turns into real events.
 * A few open methods supply defaults by passing their data to trackScreen, trackMapProperty,
 * trackProperty or trackViewedSpotDetails, so a subclass that implements only those methods still
 * reports them. A map of start times guarded by a lock lets callers mark a moment and later read
 * the whole seconds since it. Nested enums hold the string labels for screens, sources, event
 * names and property keys.
 */
package app.analytics

import android.content.Context
import android.location.Location
import auth.AuthNetwork
import app.config.AppConfig
import androidx.preference.PreferenceManager
import com.google.android.gms.maps.model.LatLng
import com.ixlelix.android.datamodel.HomeRecommendation
import com.ixlelix.android.datamodel.Reservation
import com.ixlelix.android.datamodel.SearchAction
import com.ixlelix.android.datamodel.SearchType
import com.ixlelix.android.datamodel.Spot
import com.ixlelix.android.datamodel.dto.SignInfo
import com.ixlelix.android.datamodel.paymentmethods.PaymentMethod
import com.ixlelix.android.model.FacilityEntity
import com.ixlelix.android.model.User
import com.ixlelix.android.model.SavedPlaceEntity
import java.util.Calendar
import java.util.Date
import org.json.JSONObject

/**
 * context and environment are plain constructor parameters, not properties, and they are used only
 * inside init, so the tracker keeps no reference to the Context after construction. With only a
 * primary constructor, init runs for every subclass instance, and it runs before the subclass's
 * own initializers.
 */
@Suppress("TooManyFunctions")
abstract class EventTracker(context: Context, environment: AppConfig) {
    /**
     * Assigned only in init and private, so it stays fixed for the object's life. Subclasses read
     * it through isTrackingDisabled. Within this class only startTiming consults it, so the
     * abstract hooks are not suppressed unless an implementation checks it.
     */
    private var trackingDisabled = false
    /**
     * Most recent location held by the tracker, null until something assigns it. No code in this
     * class assigns it; updateLocation is abstract, so storing a value here is up to the subclass,
     * and readers must handle null.
     */
    protected var lastLocation: Location? = null
    /**
     * Maps a timer name to the System.currentTimeMillis value taken when it was marked. Every
     * access is inside synchronized(timers), so markTime and secondsSince on different threads
     * never use the map at the same moment. Entries are only added or overwritten and never
     * removed, so each distinct name stays for the life of the tracker.
     */
    private val timers = mutableMapOf<String, Long>()

    /**
     * Runs once for each tracker construction: it settles the disabled flag first, then writes
     * false under the first-search key in the default shared preferences. apply() updates the
     * in-memory preferences at once and writes to disk in the background. Code that reads the key
     * right after construction therefore sees false, and a true stored during an earlier run does
     * not survive a new tracker.
     */
    init {
        // Only the crash-reporting switch of the config decides this. With the switch off, the
        // tracker is disabled for its whole life; with it on, the flag keeps its initial false.
        if (!environment.isCrashReportingEnabled) {
            trackingDisabled = true
        }
        // Reset the first-search event flag
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("first_search_event_logged", false).apply()
    }

    /**
     * Setup hook for a subclass to fill in. Nothing in this class calls it, so the caller decides
     * when it runs relative to the other tracking calls.
     */
    abstract fun initialize(context: Context)
    /**
     * Takes the ScreenName enum, whose label holds the reported screen string. trackScreenEntered,
     * trackScreenViewed and trackScreenDismissed take the same type.
     */
    abstract fun trackScreenLeft(currentScreenName: ScreenName)
    /**
     * Key–value sink that trackExperimentVariation forwards to unchanged, with the experiment key
     * as key and the variation as value. Whatever an override does here also decides how
     * experiment variations are reported.
     */
    abstract fun trackProperty(key: String, value: String)

    /** Analytics id of the current session (empty while tracking is disabled); see getSessionId. */
    val sessionId: String
        /**
         * Calls getSessionId on every read instead of caching the value. The JvmName is required
         * because the property's default JVM getter would be named getSessionId(), which would
         * clash with the abstract function of that name.
         */
        @JvmName("sessionIdValue") get() = getSessionId()

    /** Anonymous id of the current user, sent as the client fingerprint; see getUserEmail. */
    val userEmail: String
        /**
         * Uses JvmName for the same reason as sessionId, this time against getUserEmail(). orEmpty
         * turns a null from getUserEmail into an empty string, so this property is never null even
         * though the function can return null.
         */
        @JvmName("userEmailValue") get() = getUserEmail().orEmpty()

    /** Records the variation the user got for an experiment, as a user property. */
    open fun trackExperimentVariation(experimentKey: String, variation: String) = trackProperty(experimentKey, variation)

    /** A card was saved to the account, reported as a named event. */
    open fun trackCardAdded() = trackScreen("Credit Card Added")

    /** The account's FSA card was replaced by a newly entered one. */
    open fun trackFsaCardReplaced() = trackScreen("FSA Card Replaced")

    /** The sheet offering the cancellation policy and a new search for a reservation was shown. */
    open fun trackCancelReservationView(context: String, from: String, call: String?, reservationId: Long, minutesToStart: Long) =
        trackScreen("Cancel Reservation Viewed")

    /** A credit package was bought; its details are sent with the event. */
    open fun trackCreditPurchase(
        couponSku: String, currency: String, discount: Int, paymentId: String, total: Int, productSku: String?,
        spotCreditsType: String?, isLoggedIn: Boolean, userId: String, linkSource: LinkSource?, productType: ProductType?,
        isAutoRefillAvailable: Boolean, isAutoRefillSelected: Boolean, loyaltyId: Long?, loyaltyName: String?, promoName: String?
    ) = trackMapProperty(
        "Credit Purchased",
        mapOf(
            "coupon_sku" to couponSku, "currency" to currency, "discount" to discount, "payment_id" to paymentId,
            "total" to total, "product_sku" to productSku, "spot_credits_type" to spotCreditsType,
            "is_logged_in" to isLoggedIn, "user_id" to userId, "link_source" to linkSource?.label,
            "product_type" to productType?.label, "auto_refill_available" to isAutoRefillAvailable,
            "auto_refill_selected" to isAutoRefillSelected, "loyalty_id" to loyaltyId, "loyalty_name" to loyaltyName,
            "promo_name" to promoName
        )
    )

    /**
     * Sink for the open defaults in this class. trackCardAdded, trackFsaCardReplaced,
     * trackCancelReservationView and the checkout, action and product-search defaults at the end
     * of the class each pass it a fixed title and drop their other arguments. Those callers hand
     * this parameter event titles such as Checkout Completed, whatever its name says.
     */
    abstract fun trackScreen(businessProfileEmail: String)
    // Card list screen: the business default payment view (with the screen it came from), the
    // credit toggle, a removed card (FSA cards report trackPurchaseFsa) and the onboarding entry.
    abstract fun trackBusinessDefaultPaymentScreenViewed(fromScreen: String)
    /**
     * Overloaded with the CreditSource version further down. Kotlin picks the overload by argument
     * type: a Boolean reaches this one and a CreditSource reaches the other, so an override must
     * match the parameter type it means to implement.
     */
    abstract fun trackCreditUsed(used: Boolean)
    abstract fun trackPurchaseFsa()
    abstract fun trackCreditCardRemoved()
    /**
     * Overloaded with the four-argument trackScreenAction that takes an action type, a ScreenName,
     * a header and a message. A call with a single String argument always resolves here.
     */
    abstract fun trackScreenAction(fromScreen: String)
    abstract fun trackEmailUs(key: String)
    abstract fun trackButtonTapped(businessProfileEmail: String)
    /**
     * Has the same shape as trackAuthEvent: a screen string, then the marketing Boolean, then the
     * transactional Boolean. Swapping the two Booleans still compiles, so callers must keep that
     * order.
     */
    abstract fun trackPlatformEvent(fromScreen: String, isSmsMarketing: Boolean, isSmsTransactional: Boolean)
    /**
     * One of three ScreenName hooks, with viewed and dismissed. The base class does not pair them
     * or enforce any order among them.
     */
    abstract fun trackScreenEntered(currentScreen: ScreenName)
    abstract fun trackScreenViewed(currentScreen: ScreenName)
    /**
     * type is the SavedPlaceEntity's own SavedPlaceType. fromScreen is a free String rather than a
     * ScreenName, so the caller chooses its text.
     */
    abstract fun trackSavedPlaceTapped(type: SavedPlaceEntity.SavedPlaceType, fromScreen: String)
    abstract fun trackScreenDismissed(currentScreen: ScreenName)
    abstract fun trackVideoTapped()
    /**
     * itemType, videoIndex and reservationId default to null but come before the required section,
     * so a call that skips any of them must pass section by name. Callers get the defaults
     * declared on this abstract member, because Kotlin does not let an override declare its own.
     */
    abstract fun trackVideoDirectionsButtonTapped(itemType: String? = null, videoIndex: Int? = null, reservationId: Long? = null, section: SectionType)
    abstract fun trackSignInTapped()
    abstract fun trackFavoriteTapped()
    abstract fun trackSaveTapped()
    abstract fun trackHelpTapped()
    /**
     * index is a plain Int with no range check here; implementations receive whatever the caller
     * passes, negative values included.
     */
    abstract fun trackTabSelected(index: Int)
    abstract fun trackItemSelected(position: Int)
    abstract fun trackNotificationTapped()
    abstract fun trackAppOpened()
    abstract fun trackSearchLanded()
    abstract fun trackTileViewed()
    /** A guest's purchase at checkout (PurchaseResultCollector): the renter id it was booked under. */
    abstract fun trackGuestPurchase(renterId: String, sessionId: String, sourceScreen: String?)
    abstract fun trackNavigationTapped(vehicle: String)
    /**
     * timesParked is a Long count. fromScreen is an EntryPoint whose label is a snake_case string
     * such as quick_rebook.
     */
    abstract fun trackQuickAction(fromScreen: EntryPoint, timesParked: Long)
    /**
     * Apart from the Boolean, every argument is an enum from this class: ScreenName, ElementType
     * and Orientation2. Each carries its reported string in label.
     */
    abstract fun trackCarouselInteraction(currentScreen: ScreenName, rebookCardAreaTapped: ElementType, powerBookingAvailable: Boolean, scrollType: Orientation2)
    abstract fun trackShortcutTapped(fromScreen: EntryPoint)
    abstract fun trackCarouselOrientation(scrollType: Orientation2)
    /**
     * searchmode separates a quick_rebook from a search by its label. favoriteId and spotName are
     * both required.
     */
    abstract fun trackRebookSearch(searchmode: SearchMode, favoriteId: Long, spotName: String)
    abstract fun trackSearchSuggestion(fromScreen: String)
    /**
     * email may be null; hasPermission is the only other argument and it is required.
     */
    abstract fun trackPushPermission(email: String?, hasPermission: Boolean)
    /**
     * spotId and oversizedVehicle are nullable, so an unknown vehicle size is a different value
     * from false. reservationDuration and timeUntilStart are Longs whose unit this declaration
     * does not fix.
     */
    abstract fun trackReservationDetails(spotId: Long?, currencyCode: String, searchType: SearchType, reservationDuration: Long, timeUntilStart: Long, price: Int, fromScreen: String, oversizedVehicle: Boolean?)
    abstract fun trackPasswordReset()
    abstract fun trackModalDismissed()
    /**
     * The other side of the trackCreditUsed overload. It resolves only when a CreditSource is
     * passed.
     */
    abstract fun trackCreditUsed(refundOption: CreditSource)
    abstract fun trackRatingDismissed()
    /**
     * buttonLocation is an InfoSection. Its Header and GettingThere labels match the first two
     * labels of SectionType, but the types are distinct, so a value of one cannot be passed for
     * the other.
     */
    abstract fun trackTileClicked(rentalId: Long, email: String, spotId: Long, city: String, buttonType: String, buttonLocation: InfoSection)

    /**
     * Parameters without defaults must all be passed; the trailing searchId, sessionId and
     * backendExperiments come after defaulted ones, so callers that skip defaults must use named
     * arguments.
     */
    abstract fun trackPurchase(
        searchType: SearchType,
        userEmail: String?,
        promoCode: String?,
        powerBookingApplied: Boolean,
        powerBookingCount: Int,
        hasBusinessAccount: Boolean,
        commuterBenefitsApplied: Boolean,
        city: String?,
        rentalId: Long?,
        searchStartTime: String?,
        searchEndTime: String?,
        currency: String?,
        startTime: Calendar,
        endTime: Calendar,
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
        source: CheckoutSource?,
        eventRateUsedForBooking: Boolean,
        userConnectedCar: Boolean = false,
        parkedCarProtectionSelected: Boolean? = null,
        parkedCarProtectionPrice: Int? = null,
        parkedCarProtectionShown: Boolean = false,
        isScan2Pay: Boolean = false,
        signInfo: SignInfo? = null,
        searchId: String?,
        sessionId: String?,
        backendExperiments: Map<*, *>?,
    )

    /**
     * startCalendar and endCalendar may be null, while sessionId, searchId and actionId are
     * required Strings. topResults is a plain List, so an empty list is accepted.
     */
    abstract fun trackSearchStarted(isTotalPriceVisible: Boolean, topResults: List<Spot>, sessionId: String, searchId: String, actionId: String, startCalendar: Calendar?, endCalendar: Calendar?)

    /**
     * searchSource and searchViewType reuse LinkSource and ProductType, the same enums that
     * trackCreditPurchase sends by label. Here both are nullable, as are googlePlacesPlaceId,
     * parkingSpotId, the oversized and filter flags, leadTime, defaultVehicleProfileValue and
     * spotRate.
     */
    abstract fun trackSpotSelected(
        parkingType: String,
        currency: String,
        googlePlacesPlaceId: String?,
        isEarlybirdRestriction: Boolean,
        parkingSpotId: String?,
        searchSource: LinkSource?,
        searchViewType: ProductType?,
        oversizedVehicle: Boolean?,
        filtersList: Boolean?,
        leadTime: Long?,
        defaultVehicleProfileValue: String?,
        spotRate: String?,
    )

    /**
     * Every argument is required. savedPlaces is an Int count, not a list, and the callout card
     * values are free strings.
     */
    abstract fun trackPhotoViewed(
        calloutCardOrder: String,
        calloutCardCampaign: String,
        quickbookSpotCount: Int,
        activeReservation: Boolean,
        viewedAsGuest: Boolean,
        savedPlaces: Int,
        hasWorkAdded: Boolean,
    )

    abstract fun trackLinkTapped(linkSource: LinkSource?)
    abstract fun trackVehicleSaved(url: String)
    /**
     * Takes a PermissionChoice, whose two labels are allow and dont allow.
     */
    abstract fun trackPermissionChoice(permissionChoice: PermissionChoice)
    abstract fun trackMapOpened()
    abstract fun trackReservationViewed(reservation: Reservation, imageUrl: String, index: Int)
    /**
     * Only campaignId, isEligible and userLoggedIn are required. Every other argument may be null,
     * including the LinkSource.
     */
    abstract fun trackVehicleSearch(campaignId: String, isEligible: Boolean, userLoggedIn: Boolean, email: String?, userId: Long?, linkSource: LinkSource?, operatorId: Long?, operatorName: String?, loyaltyName: String?)
    /**
     * make may be null while licensePlate and model may not. source is a FlowSource labelled
     * search, checkout, account or parking_pass.
     */
    abstract fun trackFlowStarted(licensePlate: String, model: String, make: String?, isDefaultProfile: Boolean, vehicleId: Long, source: FlowSource)
    /**
     * Generic event sink. trackCreditPurchase calls it with an event title and a map whose values
     * mix String, Int, Long and Boolean and may be null; for example, link_source maps to null
     * when no LinkSource was given. Implementations must accept null values and every one of those
     * types.
     */
    abstract fun trackMapProperty(superKey: String, supers: Map<String, *>)
    abstract fun trackPhotoCarousel(uneditableEmail: Boolean, signInMethodId: Int)
    /**
     * The list is star-projected, so its elements can be of any type, null included.
     */
    abstract fun trackListProperty(item: String, map: List<*>)

    abstract fun trackProductsViewed(recommendations: List<HomeRecommendation>)

    /**
     * savedPlaces arrives as Strings, the same List<String> shape that setSavedPlaces takes.
     */
    abstract fun trackProductsSearched(savedPlaces: List<String>)
    abstract fun trackFilterChanged(paymentType: String)
    abstract fun trackNotificationPreference(weeklySelected: Boolean, monthlySelected: Boolean)
    abstract fun trackOnboardingComplete()
    abstract fun trackDeepLink(fromScreen: String)
    abstract fun trackFacilityVisit(reservationCount: Int, email: String, userId: Long)
    abstract fun trackSearchParameter(email: String, businessEmail: String)
    abstract fun trackKeyValue(model: String, make: String)
    abstract fun trackRatingSelected(tab: Int?)
    abstract fun trackReservationAction(url: String, reservation: Reservation, isRoktEmbeddedAdShown: Boolean, isAdNoTargeting: Boolean)
    abstract fun trackRatingSubmitted(fromScreen: String)
    abstract fun trackReviewRating(photosAvailable: Int?, uniquePhotosViewed: Int, parkingType: String)
    /**
     * actionType is a SearchExitAction: view nearby spots, modify search or tap outside sheet.
     */
    abstract fun trackNearbySpotsAction(actionType: SearchExitAction, spotId: Long)
    /**
     * placeId and eventId are the only defaulted parameters and they come last, so a positional
     * call can stop after description.
     */
    abstract fun trackSearchSuggestionSelected(parkingType: String, rawText: String, description: String, placeId: String? = null, eventId: String? = null)

    abstract fun trackSearchResultsShown()

    abstract fun trackErrorShown(screen: String?)
    /**
     * signInfo may be null. It is the same nullable SignInfo that trackPurchase and
     * trackPurchaseAttempt default to null.
     */
    abstract fun trackScan2PaySignInfo(signInfo: SignInfo?)
    abstract fun trackHome()

    /**
     * First of three location hooks. This one takes no arguments, and trackLocationAuthorization
     * records whether a callout was shown.
     */
    abstract fun trackLocationPermissionDenied()
    abstract fun trackLocationPermission()
    abstract fun trackLocationAuthorization(calloutShown: Boolean)
    abstract fun trackCheckoutCancelled()
    abstract fun trackCheckoutSubmitted()
    abstract fun trackUserProperty(title: String, link: String)
    /**
     * Same positional layout as trackPlatformEvent: a screen string, then the marketing flag, then
     * the transactional flag. The two Booleans are easy to swap by mistake because both orders
     * compile.
     */
    abstract fun trackAuthEvent(
        fromScreen: String,
        smsMarketingOptInShown: Boolean,
        smsTransactionalOptInShown: Boolean,
    )

    abstract fun trackAttribute(email: String, roktEvent: String)
    /**
     * Declared as vararg, so it accepts zero, one or many reservations, or an Array spread with *.
     * An implementation receives an Array and must handle it being empty.
     */
    abstract fun trackReservations(vararg reservations: Reservation)

    /**
     * The trailing searchId, sessionId and backendExperiments have no defaults and come after
     * defaulted flags, so callers must name them once a default is skipped.
     */
    abstract fun trackCheckoutStarted(
        currentScreenName: ScreenName,
        spot: Spot,
        facility: FacilityEntity,
        searchType: SearchType,
        startCalendar: Calendar,
        endCalendar: Calendar,
        eventId: Long?,
        eventName: String?,
        airportCode: String?,
        destinationId: Long?,
        googlePlaceId: String?,
        city: String?,
        price: Int,
        coupon: String?,
        email: String?,
        leadTimeMinutes: Long,
        durationMinutes: Long,
        source: CheckoutSource,
        isPowerBooking: Boolean,
        isConnectedCar: Boolean = false,
        isScan2Pay: Boolean = false,
        signInfo: SignInfo? = null,
        searchId: String?,
        sessionId: String?,
        backendExperiments: Map<*, *>?,
    )

    /**
     * category is a VerificationType, which has a single constant. message and code are free
     * Strings.
     */
    abstract fun trackVerification(category: VerificationType, message: String, code: String)
    abstract fun trackSearchTagged(title: String, link: String, label: String)
    abstract fun trackCancelReasonSelected()
    /**
     * authNetwork and passwordless are nullable. getSearchProvider in this class already turns a
     * null AuthNetwork into a null provider.
     */
    abstract fun trackSignInResult(id: String, isNewUser: Boolean, email: String, isVerified: Boolean, authNetwork: AuthNetwork?, passwordless: Boolean?)
    /**
     * currentScreenName defaults to SEARCH, and sessionId, startDate and endDate come after defaulted
     * parameters, so they must be passed by name when earlier defaults are skipped.
     */
    abstract fun trackAvailabilityCheck(searchId: String, searchType: SearchType, query: String? = null, currentScreenName: ScreenName = ScreenName.SEARCH, sessionId: String, startDate: Calendar, endDate: Calendar, spot: Spot? = null, eventId: Long? = null, destinationAirportCode: String? = null, city: String? = null, destinationId: Long? = null, googlePlacesId: String? = null, powerBooking: Boolean = false, totalPrice: Int? = null, couponCode: String? = null, searchedSpotTitle: String? = null, pricebookId: Long? = null)
    /**
     * Session hooks with no arguments. trackSessionStarted further down is a separate method, and
     * this class does not relate the two.
     */
    abstract fun trackSessionStart()
    abstract fun trackSessionEnded()
    abstract fun trackReservationExtended(reservation: Reservation, email: String, serverErrorCode: Long)
    abstract fun trackSavedPlaceSaved(type: SavedPlaceEntity.SavedPlaceType, addressUpdated: Boolean, nicknameUpdated: Boolean)
    abstract fun trackSavedPlaceEdited(savedPlace: SavedPlaceEntity, fromScreen: String)
    abstract fun trackSavedPlaceDeleted(type: SavedPlaceEntity.SavedPlaceType, isAddressFound: Boolean)
    /**
     * error defaults to null, so a call that reports success can pass only the Boolean.
     */
    abstract fun trackUniversalLoginResult(success: Boolean, error: String? = null)
    /**
     * This method and trackParkedCarProtectionShown both take a ParkedCarProtectionAction, whose
     * labels are title-case phrases rather than snake_case.
     */
    abstract fun trackParkedCarProtection(clickTarget: ParkedCarProtectionAction)
    abstract fun trackParkedCarProtectionShown(clickTarget: ParkedCarProtectionAction)
    abstract fun trackAccountCreated()
    /** One day's rates loaded for a facility (the power booking day picker's week of days). */
    abstract fun trackRatesLoaded(searchId: String, searchType: SearchType, searchQuery: String, screenName: ScreenName, sessionId: String, startTime: Calendar, endTime: Calendar, spot: Spot?, eventId: Long?, airportIataCode: String?, originCity: String?, destinationId: Long?, googlePlaceId: String?, isRestricted: Boolean, currentPrice: Int?, vendorName: String?, venueId: Long?)

    /**
     * spots is nullable and so are its elements (Spot?), so a list that contains null entries is
     * accepted. The location corners, current location, city, filters, searchId and end date may
     * also be null, while startDate and query are required.
     */
    abstract fun trackSearchResultsLoaded(actionType: SearchAction, actionId: String, availabilityCheck: Boolean, city: String?, filters: List<String>?, currentLocation: LatLng?, upperLeft: LatLng?, lowerRight: LatLng?, searchId: String?, searchType: SearchType, spots: List<Spot?>?, query: String, startDate: Date, end: Date?, hasSortBy: Boolean, hasTotalPrice: Boolean)
    /**
     * Passes a ready-built JSONObject and has no typed parameters.
     */
    abstract fun trackRawProperties(jsonObject: JSONObject)
    abstract fun trackTermsAccepted()
    abstract fun trackAccountDeleted()
    /**
     * Go by the types here. currency is the required Reservation, reservationPrice is an optional
     * Reservation, type is a Boolean, and the PaymentMethod? parameter is the last defaulted one.
     * paymentDetailsUpdated and parkingType follow the defaulted block without defaults, so any
     * call that skips a default must pass those two by name.
     */
    abstract fun trackReservationUpdated(
        isSuccess: Boolean,
        currency: Reservation,
        reservationPrice: Reservation? = null,
        type: Boolean = false,
        customPriceReceived: Boolean = false,
        cyclePaymentChanged: Boolean = false,
        error: Boolean = false,
        ixlelix: PaymentMethod? = null,
        paymentDetailsUpdated: Boolean,
        parkingType: String?,
    )

    /**
     * screen is a ModalSource (parking pass or facility full screen photos), not a ScreenName.
     */
    abstract fun trackReservationModal(
        screen: ModalSource,
        reservation: Reservation,
        photosViewed: Int,
    )

    abstract fun trackSearchQuery(fromScreen: String)
    abstract fun trackAppBackgrounded()
    abstract fun trackFteShown()
    abstract fun trackFteSkipped()
    abstract fun trackLicensePlateReminderPrompt(success: Boolean)
    /**
     * areaTapped is a SpotCardAction labelled book_now, view_details, heart or card.
     */
    abstract fun trackSpotCardAction(areaTapped: SpotCardAction)
    /**
     * Four-argument overload of trackScreenAction. actionType may be null; the other three
     * arguments are required.
     */
    abstract fun trackScreenAction(actionType: String?, currentScreen: ScreenName, header: String, message: String)
    abstract fun trackReservationChanged(reservation: Reservation, email: String, userId: Long)
    /**
     * BackgroundService labels repeat the constant names exactly.
     */
    abstract fun trackBackgroundService(service: BackgroundService)
    /**
     * fromScreen, campaignType, operatorName and loyaltyName are required here, whereas
     * trackCreditPurchase takes its LinkSource, ProductType and loyalty name as nullable. In this
     * method only userId, the two autorefill flags and operatorId may be null.
     */
    abstract fun trackPurchaseCompleted(campaignId: String, currency: String, discount: Int, orderId: String, price: Int, productId: String, productName: String, includeUserId: Boolean, userId: String?, fromScreen: LinkSource, campaignType: ProductType, autorefillAvailable: Boolean?, enabledAutorefill: Boolean?, operatorId: Long?, operatorName: String, loyaltyName: String)
    /**
     * helpRequestType is a HelpChannel labelled email, phone or faq.
     */
    abstract fun trackHelpRequested(currentScreenName: ScreenName, helpRequestType: HelpChannel)
    abstract fun trackVerifyLaterTapped(isOnBackPress: Boolean)
    abstract fun trackCreditAtCheckoutToggled(enabled: Boolean)
    /**
     * The setter hooks start here. Each takes a single value, and this class stores none of them,
     * so any such state lives in the implementation.
     */
    abstract fun setLoggedIn(isLoggedIn: Boolean)
    abstract fun setMarketingOptIn(marketingOptIn: Boolean)
    /**
     * Only isSmsOptIn and adsOptOut are required. userId, email and userRunsTabActionValue may
     * each be passed as null.
     */
    abstract fun sendIdentify(userId: String?, isSmsOptIn: Boolean, email: String?, adsOptOut: Boolean, userRunsTabActionValue: Int?)

    abstract fun setSmsOptIn(value: Boolean)
    /**
     * Abstract. It cannot reach trackingDisabled, which is private to this class and fixed at
     * construction.
     */
    abstract fun setAnalyticsEnabled(value: Boolean)
    abstract fun setAdsOptOut(value: Boolean)
    /**
     * Takes two Booleans in a fixed order: the personalized ads setting first, then the
     * limit-ad-tracking reason flag.
     */
    abstract fun setPersonalizedAds(personalizedAdsSetting: Boolean, limitAdTrackingReason: Boolean)
    abstract fun setHasPaymentMethod(value: Boolean)
    abstract fun setHasLicensePlate(value: Boolean)
    abstract fun setLicensePlate(value: String)
    abstract fun setHasVehicle(value: Boolean)
    abstract fun setVehicleDescription(value: String)
    abstract fun setPhoneNumber(value: String)
    abstract fun setPaymentType(value: String)
    abstract fun setSavedPlaces(value: List<String>)
    /**
     * session is a nullable Long.
     */
    abstract fun trackSearchResultsList(session: Long?)
    /**
     * backendExperiments is a non-null Map<String, Any?> here, while trackPurchase and
     * trackCheckoutStarted take a nullable Map<*, *>. filterName and googlePlacesTypes may be
     * null; latLng may not.
     */
    abstract fun trackSearchSession(action: SearchAction, actionId: String, searchId: String, searchType: SearchType, searchQuery: String, searchSource: String, sessionId: String, startDate: Date, endDate: Date?, topResults: List<Spot>, latLng: LatLng, airport: String?, city: String?, destinationId: Long?, eventId: Long?, eventName: String?, googlePlacesId: String?, landingType: String?, isPowerBooking: Boolean, daysSearched: Int, searchApiVersion: Int, connectedCarDiscount: Boolean, vehicleProvided: Boolean?, vehicleMake: String?, vehicleModel: String?, oversizeCount: Int?, totalPriceToggleOn: Boolean, backendExperiments: Map<String, Any?>, filterName: String?, googlePlacesTypes: List<String>?)

    abstract fun trackNudgeTriggered(source: String)
    abstract fun trackNudgeDismissed(label: String)
    abstract fun trackScanToPayHelpTapped(code: String)
    abstract fun trackReservationCancelled(reservation: Reservation, reservationLicensePlateUpdated: Boolean, licensePlate: String?, licensePlateReminderRequested: Boolean, licensePlateSkipped: Boolean)
    /**
     * viewType has to be written EventTracker.Companion.ViewMode because that enum is declared
     * inside the companion object. endTimeMs is a nullable Date, whatever its name suggests, and
     * startDate is required.
     */
    abstract fun trackSearchFiltered(searchType: SearchType, viewType: EventTracker.Companion.ViewMode, city: String, selectedFilters: List<String>, topResults: List<Spot>, actionId: String, latLng: LatLng, query: String, searchId: String, startDate: Date, endTimeMs: Date?, relevanceSort: Boolean, totalPriceToggleOn: Boolean, navigatedFromQuickFilter: Boolean, navFilterName: String?)
    abstract fun trackIdentify(id: String?, email: String?, isVerified: Boolean, authTypeId: Int?, pushNotificationsEnabled: Boolean)
    /**
     * time is a bare Long. getElapsedSeconds returns whole seconds, so a caller that passes its
     * result reports seconds.
     */
    abstract fun trackDuration(time: Long, eventName: String)
    /**
     * experimentId and variationId default to null and come last, so callers can pass only the two
     * names.
     */
    abstract fun trackExperimentViewed(experimentName: String, variationName: String, experimentId: String? = null, variationId: String? = null)
    abstract fun trackSignUp(id: String, isNewUser: Boolean, email: String, isVerified: Boolean, authNetwork: AuthNetwork?)
    abstract fun trackExperimentAssigned(campaign: String?, description: String?)
    abstract fun trackQuickRebookViewed(reservation: Reservation, searchType: SearchType)
    abstract fun trackDateSelected(source: String, date: Date, screenName: String)
    /**
     * errorHeader has a default but errorMessage after it does not, so a call that relies on the
     * header default must name errorMessage. locationChanged is nullable but has no default, so it
     * must always be passed, even if only as null.
     */
    abstract fun trackErrorModalDisplayed(errorHeader: String = "", errorMessage: String, locationChanged: String?, action: String? = null, spotsAffected: Long? = null, searchId: Long? = null)

    /**
     * The Reservation overload of trackPurchaseAttempt. A call with a single argument, null
     * included, resolves here, because the other overload needs many more arguments.
     */
    abstract fun trackPurchaseAttempt(reservation: Reservation?)

    /**
     * Target of the trackSpotDetailsViewed default, which passes the spot, the searchType and the
     * ScreenName's label, and leaves spotsLeftDisplayed at its false default.
     */
    abstract fun trackViewedSpotDetails(
        spot: Spot,
        searchType: SearchType,
        fromScreen: String,
        spotsLeftDisplayed: Boolean = false,
    )

    /**
     * The spot details shown again for new times, with the search they belong to; reported as the
     * spot details screen viewed from [source].
     */
    open fun trackSpotDetailsViewed(
        searchId: String?, searchType: SearchType, searchQuery: String, source: ScreenName, sessionId: String,
        startTime: Calendar, endTime: Calendar, spot: Spot, eventId: Long?, airportCode: String?, city: String?,
        destinationId: Long?, googlePlaceId: String?, isPowerBooking: Boolean, price: Int?, coupon: String,
        facilityName: String?, facilityId: Long?
    ) = trackViewedSpotDetails(spot, searchType, source.label)

    /**
     * Abstract. This class never assigns lastLocation itself, so keeping the new value there is
     * left to the override.
     */
    abstract fun updateLocation(location: Location)
    /**
     * Backs the sessionId property, which calls it on every read.
     */
    abstract fun getSessionId(): String
    /**
     * May return null. Only the userEmail property replaces a null with an empty string; direct
     * callers get the null.
     */
    abstract fun getUserEmail(): String?

    abstract fun trackLoginCodeSent(email: String, type: LoginCodeType, resend: Boolean?)

    abstract fun trackPowerBookingButtonTapped()
    abstract fun trackReservationOpened(reservation: Reservation, searchType: SearchType)
    abstract fun trackPhotoIndex(photoIndex: Int)
    abstract fun trackLogout()
    abstract fun trackAddressSaved(plateNumber: String)
    /**
     * Separate from setPhoneNumber, though both take a single String.
     */
    abstract fun setDefaultPhoneNumber(phoneNumber: String)
    abstract fun trackExperimentTap(cancelReason: String)
    abstract fun trackReservationDate(currentScreenName: String, startTime: Date, reservationType: String)
    /** A reservation flow (such as new times for a reservation) starts a fresh analytics session, [sessionId]. */
    abstract fun startReservation(sessionId: String, searchType: SearchType, screenSource: ScreenName, sessionTokens: session.SessionTokens, startTime: Calendar, endTime: Calendar, facility: FacilityEntity?, airportCode: String?, city: String, price: Int)
    /** A reservation was shown to the user (reservationViewed) after loading or changing it. */
    abstract fun trackReservationDisplayed(isLoggedIn: Boolean, reservation: tracking.ReservationProperties, reservationViewed: Boolean, transactionInstructionNotice: List<app.model2.ReservationRedemptionInstructionModel>, reservationStatus: app.model2.ReservationModel.ReservationStatus)
    abstract fun trackShortcutLanded()
    /**
     * comments may be null. prompts is a list of Strings, and rating is an Int with no range fixed
     * here.
     */
    abstract fun trackReviewSubmitted(comments: String?, prompts: List<String>, rating: Int, rentalId: Long, reviewId: Long, source: String)
    /**
     * Protected overload of trackReserveButtonTapped. EventName is a protected enum, and Kotlin
     * does not let a public function expose a protected type, so only this class and its
     * subclasses can call this overload. Outside callers see only the ReserveButtonSource version.
     */
    protected abstract fun trackReserveButtonTapped(eventName: EventName)
    abstract fun trackSavedPlacesShown(email: String)
    abstract fun trackSessionStarted()
    abstract fun trackAddCurrentLocation()
    abstract fun trackVideoDirectionsViewed()
    abstract fun trackSearchFlowEnded()
    abstract fun trackPushOptIn(verificationCalloutShown: Boolean)
    /**
     * agreementDate may be null, as it may in trackOnboardComplete.
     */
    abstract fun trackTellMeMoreTapped(agreementDate: Date?)
    abstract fun trackOnboardComplete(agreementDate: Date?)
    abstract fun trackSearchAppeared()
    abstract fun trackCurrentLocationEntered()
    /**
     * facilityCountry is a required plain String. The signature does not tie it to the Country
     * enum in this class.
     */
    abstract fun trackPurchaseSuccess(reservation: Reservation, userLoggedIn: Boolean, upsellOffered: Boolean, upsellSelected: Boolean, paymentMethod: PaymentMethod?, autoBooked: Boolean, overStayTermsShown: Boolean, hasParkedCarProtection: Boolean, facilityCountry: String)
    abstract fun trackSearchDatesShown()
    /**
     * user and signInMethod may be null. getSignInMethod and getLoginProvider both return
     * SignInMethod? values that fit signInMethod directly.
     */
    abstract fun trackSignInSuccess(user: User?, signInMethod: SignInMethod?)
    abstract fun trackSignInFail(source: String?)
    abstract fun trackForgotPassword(email: String?)
    abstract fun trackQrTicketApplied(reservation: Reservation?)
    abstract fun trackVehicleUpdatedSuccess(reservation: Reservation, extendingOvernight: Boolean)
    /**
     * Public overload. reservation may be null.
     */
    abstract fun trackReserveButtonTapped(source: ReserveButtonSource, reservation: Reservation?)
    abstract fun setPushEnrollmentSource(source: PushEnrollmentSource)
    abstract fun trackSpotIdSelected(spotId: Long?)
    abstract fun trackPushNotification(rentalId: Long, notificationType: String)
    /**
     * Long overload of trackPurchaseAttempt. Unlike trackPurchase, the parked car protection flag
     * and price are non-null here, and only isScan2Pay and signInfo have defaults, both at the
     * end.
     */
    abstract fun trackPurchaseAttempt(
        searchType: SearchType,
        email: String?,
        airportCode: String?,
        city: String?,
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
        source: CheckoutSource?,
        userLoggedIn: Boolean,
        vehicleId: Long?,
        parkedCarProtectionSelected: Boolean,
        parkedCarProtectionPrice: Int,
        facilityCountry: String?,
        parkedCarProtectionShown: Boolean,
        eventRate: Boolean,
        isScan2Pay: Boolean = false,
        signInfo: SignInfo? = null,
    )
    /**
     * Labels are snake_case names for the part of a spot card that was tapped; trackSpotCardAction
     * takes this type.
     */
    enum class SpotCardAction(val label: String) {
        BOOK_NOW("book_now"),
        VIEW_DETAILS("view_details"),
        HEART("heart"),
        CARD("card"),
    }

    /**
     * Labels are title-case phrases. PCP_CHECKOUT_ITEM's label is the bare feature phrase, and
     * VIEW_MONTHLY_ACCESS_STEPS's label leaves that phrase out entirely.
     */
    enum class ParkedCarProtectionAction(val label: String) {
        PCP_FAQ("Parked Car Protection FAQ"),
        PCP_FILE_A_CLAIM("Parked Car Protection File A Claim"),
        PCP_LEARN_MORE("Parked Car Protection Learn More"),
        PCP_CHECKOUT_ITEM("Parked Car Protection"),
        PCP_DETAILS("Parked Car Protection Details"),
        PCP_DETAILS_CLOSE("Parked Car Protection Details Close"),
        PCP_CONTACT_PHONE("Parked Car Protection Contact Phone"),
        PCP_TERMS_AND_CONDITIONS("Parked Car Protection Terms And Conditions"),
        VIEW_MONTHLY_ACCESS_STEPS("View Monthly Access Steps"),
    }

    enum class Country(val label: String) {
        US("us"),
        CANADA("ca"),
    }

    enum class BoundsCorner(val label: String) {
        NORTHEAST("northeast"),
        SOUTHWEST("southwest"),
    }

    /**
     * Taken by trackCarouselInteraction and trackCarouselOrientation; the labels are lowercase.
     */
    enum class Orientation2(val label: String) {
        VERTICAL("vertical"),
        HORIZONTAL("horizontal"),
    }

    /**
     * QUICK_REBOOK's label is the same string as CheckoutSource.QUICK_REBOOK and
     * EntryPoint.QUICK_REBOOK, so the string alone does not show which enum produced it.
     */
    enum class SearchMode(val label: String) {
        QUICK_REBOOK("quick_rebook"),
        SEARCH("search"),
    }

    /**
     * Unlike the other enums here, these labels repeat the upper-case constant names.
     */
    enum class MapGesture(val label: String) {
        ZOOM_IN("ZOOM_IN"),
        ZOOM_OUT("ZOOM_OUT"),
        PAN("PAN"),
    }

    /**
     * Protected, so only this class and its subclasses can name it. Labels are the event titles.
     * Several labels differ from their constant names: CREATE_ACCOUNT_TAPPED reports Home Create
     * Account Tapped and MODAL_TRACKED reports Modal, so match a reported event to code by its
     * label, not its name.
     */
    protected enum class EventName(val label: String) {
        AVAILABILITY_CHECK("Availability Check"),
        RATES_LOADED("Rates Loaded"),
        BLUE_ACCESS_GATE_STATUS_RECEIVED("BlueAccess Gate Status Received"),
        BOOK_NEW_SPOT_TAPPED("Book New Spot Tapped"),
        CANCEL_RESERVATION_TAPPED("Cancel Reservation Tapped"),
        CHECKOUT_STARTED("Checkout Started"),
        CHECKOUT_STEP_COMPLETED("Checkout Step Completed"),
        CREATE_ACCOUNT_TAPPED("Home Create Account Tapped"),
        PRODUCT_LIST_FILTERED("Product List Filtered"),
        CONTINUE_AS_GUEST_TAPPED("Continue as Guest Tapped"),
        FTE_CONTINUE_WITH_EMAIL_TAPPED("FTE Continue with Email Tapped"),
        FTE_CONTINUE_WITH_GOOGLE_TAPPED("FTE Continue with Google Tapped"),
        FTE_LOGIN_TAPPED("FTE Login Tapped"),
        HELP_REQUESTED("Help Requested"),
        MAP_ADJUSTED("Map Adjusted"),
        MODAL_TRACKED("Modal"),
        PERSONALIZED_ADS_TOGGLED("Personalized Ads Toggled"),
        POST_PURCHASE_CHECKOUT_COMPLETE("Post Purchase Checkout Completed"),
        PRODUCTS_SEARCHED("Products Searched"),
        QUICK_REBOOK_TAPPED("Quick Rebook Tapped"),
        QUICK_REBOOK_VIEWED("Quick Rebook Viewed"),
        QUICK_REBOOK_NOTIFICATION_DISMISSAL("Quick Rebook Unavailable Notification Dismissed"),
        RESERVATION_CANCEL_REASON_SELECTED("Cancel Reason Selected"),
        RESERVATION_CANCEL_REFUND_OPTION_SELECTED("Cancel Refund Option Selected"),
        RESERVATION_UPDATED("Reservation Updated"),
        ROKT_AD_CLICKED("Rokt Ad Clicked"),
        SAVED_PLACE_ADDED("Saved Place Added"),
        SAVED_PLACE_DELETED("Saved Place Deleted"),
        SAVED_PLACE_EDITED("Saved Place Edited"),
        SAVED_PLACE_TAPPED("Home Saved Place Tapped"),
        SMS_OPT_IN("SMS Opt In"),
        SMS_OPT_IN_SHOWN("SMS Opt In Shown"),
        USER_SIGNED_IN("Signed In"),
        PASSWORDLESS_REQUEST("Passwordless Request"),
        USER_SIGNED_OUT("Signed Out"),
        USER_SIGNED_UP("Signed Up"),
        ANDROID_AUTO_NAVIGATION_CLICKED("Android Auto Navigation Button Tapped"),
        ANDROID_AUTO_PARKING_PASS_CLICKED("Android Auto Open Pass Button Tapped"),
        ERROR_MESSAGE_DISPLAYED("Error Message Displayed"),
        PARKING_PASS_PHOTOS_CAROUSAL_SWIPED("Parking Pass Photos Carousel Swiped"),
        PARKING_PASS_PHOTOS_OPENED("Parking Pass Photos Opened"),
        REBOOK_PHOTO_CAROUSEL_SWIPED("Rebook Photo Carousel Swiped"),
        VERIFY_LATER_TAPPED("Verify Later Tapped"),
        VERIFY_ACCOUNT_CALLOUT_CLOSED("Verify Account Callout Closed"),
        VERIFICATION_EMAIL_RESENT("Verification Email Resent"),
        UNIVERSAL_LOGIN_RESULT("Universal Login Result"),
        FORCED_LOGOUT("Forced Logout"),
        NEARBY_SPOTS_TAPPED("Nearby Spots Tapped"),
        SELF_SERVICE_CANCELLATION_UNSUCCESSFUL("Self Service Cancellation Unsuccessful"),
        EXPERIMENT_VIEWED("Experiment Viewed"),
        POWERBOOKING_BUTTON_TAPPED("Power Booking Button Tapped"),
        CHECKOUT_ATTEMPTED("Checkout Attempted"),
        SELECT_VEHICLE_IN_SEARCH("Select Vehicle in Search"),
        VEHICLE_PROFILE_ADDED("Vehicle Profile Added"),
        TOGGLE_CREDIT_AT_CHECKOUT("Toggle Credit at Checkout"),
        REVIEW_SUBMITTED("Review Submitted"),
        WRONG_ACCOUNT_ERROR_VIEWED("Wrong Account Error Viewed"),
        EVENT_TOTAL_PRICE_CHANGED("Total Price Changed"),
        DEEP_LINK_OPENED("Deep Link Opened"),
        TOOL_TIP_TILE_CLICKED("Tool-Tip Tile Clicked"),
        HOME_SCREEN_TILE_TAPPED("Home Screen Tile Tapped"),
        HOME_SCREEN_TILE_VIEWED("Home Screen Tiles Viewed"),
        PARKING_PASS_CLICK("Parking Pass Click"),
        CHECKOUT_CLICK("Checkout Click"),
        SEARCH_SUGGESTION_SELECTED("Search Suggestion Selected"),
        SYSTEM_PUSH_NOTIFICATION_PROMPTED("System Push Notification Prompted"),
        PREPAY_CHECKOUT_STARTED("PrePay Checkout Started"),
        PREPAY_CHECKOUT_COMPLETED("PrePay Checkout Completed"),
        SERVICE_STARTED("Service Started"),
        TAPPED_NAVIGATION_BUTTON("Tapped Navigation Button"),
        TAPPED_WATCHED_LATER("Tapped Watch Later"),
        TAPPED_VIDEO_DIRECTIONS_BUTTON("Tapped Video Directions Button"),
        PREPAY_OFFER_VIEWED("PrePay Offer Viewed"),
        FAVORITE_SPOTS_TAPPED("Favorite Spots Tapped"),
        FAVORITE_SPOT_ADDED("Favorite Spot Added"),
        FAVORITE_SPOT_DELETED("Favorite Spot Deleted"),
        TELL_ME_MORE_TAPPED("Tell Me More Tapped"),
        ONBOARD_COMPLETE_TAPPED("Onboard Complete Tapped"),
        VIEWED_PLACE_MAP("Place Map"),
        VIEWED_CONFIRM_LOCATION("Confirm Location"),
        SEARCH_LANDED("Search Landed"),
        LOGIN_FAILED("Login Failed"),
        QR_TICKET_APPLIED("QR Ticket Applied"),
        VEHICLE_UPDATED("Vehicle Updated"),
        QUOTE_CARD_COACH_MARKS_RESERVE("Quote Card Coach Marks Reserve Tapped"),
        QUOTE_CARD_FAVORITE_RESERVE("Quote Card Favorite Reserve Tapped"),
    }

    /**
     * Protected like EventName. Labels are title-case screen titles, and some of them also appear
     * in lowercase in ScreenName, such as Upcoming Reservations.
     */
    protected enum class ViewedScreen(val label: String) {
        VIEWED_PARKING_PASS("Parking Pass"),
        VIEWED_ACCOUNT_VERIFICATION_SCREEN("Account Verification"),
        VIEWED_SCAN2PAY_HOME("Scan2Pay Home"),
        UPCOMING_RESERVATIONS("Upcoming Reservations"),
        PAST_RESERVATIONS("Past Reservations"),
        VERIFICATION_LINK_EXPIRED("Verification Link Expired"),
        PAYMENT_METHODS("Payment Methods"),
        POWERBOOKING_IN_SEARCH_CALENDAR("Power Booking In Search Calendar"),
        POWERBOOKING_IN_SEARCH_TIME_SELECTION("Power Booking In Search Time Selection"),
        CUSTOM_PUSH_NOTIFICATION_PROMPT_SCREEN("Custom Push Notification Prompt Screen"),
        VERIFY_EMAIL_WITH_CODE("Verify Email With Code");
    }

    /**
     * Used as the rebook card area in trackCarouselInteraction; the labels are lowercase.
     */
    enum class ElementType(val label: String) {
        BUTTON("button"),
        IMAGE("image"),
        TEXT("text"),
    }

    /**
     * Labels mix lower and title case and are not unique: ADD_COMMUTER_CARD shares its label with
     * COMMUTER_BENEFITS_TERMS_AND_CONDITIONS, and ADD_CREDIT_CARD shares one with CREDIT_CARD. A
     * reported label therefore cannot always be traced back to a single constant.
     */
    enum class ScreenName(val label: String) {
        ACCOUNT_PAYMENT_METHODS("account payment methods"),
        ACCOUNT_SETTINGS("Account Settings"),
        /**
         * Same label as COMMUTER_BENEFITS_TERMS_AND_CONDITIONS.
         */
        ADD_COMMUTER_CARD("commuter benefits terms and conditions"),
        /**
         * Same label as CREDIT_CARD.
         */
        ADD_CREDIT_CARD("credit card"),
        ADD_SAVED_PLACE("add saved place"),
        ANDROID_AUTO_HOME("Android Auto Home"),
        ANDROID_AUTO_PARKING_PASS("Android Auto Parking Pass"),
        APP_LAUNCH("App Launch"),
        BLUE_ACCESS("blue access"),
        BUSINESS_ADDRESS("business address"),
        BUSINESS_EMAIL("business email"),
        BUSINESS_PAYMENT_METHOD("business payment method"),
        BUSINESS_PROFILE("business profile"),
        BUSINESS_PROFILE_SUMMARY("business profile summary"),
        CANCELLATION_CONFIRMATION("cancellation confirmation"),
        CANCEL_REASON("cancel reason"),
        CANCEL_RESERVATION("cancel reservation"),
        CANCELLATION_POLICY("Cancellation Policy"),
        CHANGE_EMAIL("change email"),
        CHANGE_PASSWORD("change password"),
        CHECKOUT("checkout"),
        CHECKOUT_PAYMENT_SELECTION("checkout payment methods"),
        CITY_SIGN_UP("city sign up"),
        COMMUTER_BENEFITS_TERMS_AND_CONDITIONS("commuter benefits terms and conditions"),
        CREDIT_CARD("credit card"),
        DEEP_LINK("deep link"),
        DEVELOPER_SETTINGS("developer settings"),
        EDIT_PROFILE("edit profile"),
        EDIT_RESERVATION("edit reservation"),
        EDIT_SAVED_PLACE("edit saved place"),
        EMAIL_US("email us"),
        ERROR_MODAL("error modal"),
        EXPENSE_PROVIDERS("expense providers"),
        EXPENSE_REPORTING("expense reporting"),
        FACILITY_FULL_SCREEN_PHOTOS("facility full screen photos"),
        FIRST_TIME_EXPERIENCE("first time experience"),
        FORGOT_PASSWORD("forgot password"),
        HOME("home"),
        HELP("help"),
        HELP_CANCELLATION("help cancellation"),
        HELP_CANCELLATION_RESERVATION_SELECTION("help cancellation reservation selection"),
        HELP_CUSTOMER_SUPPORT("help customer support"),
        HELP_EDIT_TIMES("help edit times"),
        HELP_EDIT_TIMES_RESERVATION_SELECTION("help edit times reservation selection"),
        HELP_EDIT_VEHICLE("help edit vehicle"),
        HELP_EDIT_VEHICLE_RESERVATION_SELECTION("help edit vehicle reservation selection"),
        HELP_EVENT_PACKAGE("help event package"),
        HELP_PARKING_PASS("help how to use pass"),
        HELP_RESERVATION_NOT_ACCEPTED_PARKED("help reservation not accepted parked"),
        HELP_RESERVATION_NOT_ACCEPTED_NOT_PARKED("help reservation not accepted not parked"),
        HELP_SCANNING_ISSUE("help scanning issue"),
        LICENSE_PLATE_NOTIFICATION("License Plate Reminder"),
        MONTHLY_PAYMENT("monthly payment"),
        MONTHLY_RATES("Monthly Rate List"),
        MORE("more"),
        MULTI_DAY_RATE("multi day rate"),
        MY_PROMO_CODES("my promo codes"),
        NOTIFICATION_SETTINGS("notification settings"),
        OVERSIZED_WARNING("oversized warning"),
        PARKING_PASS("parking pass"),
        PHONE_NUMBER("phone number"),
        POWER_BOOKING("power booking"),
        RATE_DIFFERENCE("rate difference"),
        RECEIPT("receipt"),
        REFUND_OPTION("refund option"),
        RESERVATIONS("reservations"),
        RESERVATION_SUMMARY("reservation summary"),
        RESET_PASSWORD("reset password"),
        REVIEW("review"),
        SAVED_PLACES("saved places"),
        SAVED_PLACE_ADDRESS("saved place address"),
        /**
         * The default currentScreenName of trackAvailabilityCheck.
         */
        SEARCH("search"),
        SEARCH_LANDING("search landing"),
        SEARCH_PARAMETERS("let's find your spot"),
        /**
         * SEARCH_RESULTS_LIST and SEARCH_RESULTS_MAP report just list and map, the same strings as
         * the labels of Companion.ViewMode.
         */
        SEARCH_RESULTS_LIST("list"),
        SEARCH_RESULTS_MAP("map"),
        /**
         * Reports login rather than a sign-in phrase.
         */
        SIGN_IN("login"),
        SIGN_UP("sign up"),
        /**
         * trackSpotDetailsViewed sends the label of whichever ScreenName it receives, so passing
         * this constant gives spot details.
         */
        SPOT_DETAILS("spot details"),
        VEHICLE_PROFILE("vehicle profile"),
        VEHICLES_LIST("vehicles list"),
        ACCOUNT_VERIFICATION("account verification"),
        UPCOMING_RESERVATIONS("upcoming reservations"),
        PAST_RESERVATIONS("past reservations"),
        EMAIL_VERIFICATION("email verification"),
        PREPAY_CHECKOUT("prepay checkout"),
        PREPAY_SIGNIN("prepay signin"),
        PREPAY_OFFER_CARD("Prepay Offer Card"),
        DELETE_ACCOUNT("delete account"),
        AUTO_REFILL("auto refill"),
        FAVORITE_SPOTS("favorite spots");
    }

    /**
     * Labels are allow and dont allow, the second without an apostrophe.
     */
    enum class PermissionChoice(val label: String) {
        ALLOW("allow"),
        DONT_ALLOW("dont allow"),
    }

    /**
     * Header and GettingThere use mixed-case constant names. SectionType repeats both with
     * identical labels.
     */
    enum class InfoSection(val label: String) {
        Header("header"),
        GettingThere("getting_there"),
    }

    /**
     * Enums declared in the companion are reached through it, as EventTracker.Companion.ViewMode
     * and so on, which is how trackSearchFiltered names ViewMode.
     */
    companion object {
        enum class ViewMode(val label: String) {
            LIST_VIEW("list"),
            MAP_VIEW("map"),
        }

        /**
         * Its only constant is GOOGLE, the one non-null result of getSearchProvider.
         */
        enum class SearchProvider(val label: String) {
            GOOGLE("Google"),
        }

        enum class SpotFavoriteChange(val label: String) {
            ADDED("added"),
            DELETED("deleted"),
        }
    }

    /**
     * Taken by trackPurchase, both trackPurchaseAttempt overloads, trackCheckoutStarted and the
     * checkout and action defaults. Labels are snake_case.
     */
    enum class CheckoutSource(val label: String) {
        SEARCH("search"),
        QUICK_REBOOK("quick_rebook"),
        FAVORITE_SPOTS("favorite_spots"),
        EXTERNAL("external"),
        SCAN_2_PAY("scan_2_pay"),
        OTHER("other"),
    }

    /**
     * Constant names carry a HELP_REQUESTED_ prefix that the labels leave out.
     */
    enum class HelpChannel(val label: String) {
        HELP_REQUESTED_EMAIL("email"),
        HELP_REQUESTED_PHONE("phone"),
        HELP_REQUESTED_FAQ("faq"),
    }

    /**
     * trackCreditPurchase sends the label of a nullable LinkSource, so a missing source is
     * reported as a null value, not a label.
     */
    enum class LinkSource(val label: String) {
        ACCOUNT_SETTINGS("account settings"),
        IN_APP_TILE("home screen tile"),
        PROMOTION_LINK("promotion link"),
        WALLET_BUTTON("wallet button"),
    }

    /**
     * Read the same way as LinkSource in trackCreditPurchase: a null ProductType gives a null
     * product_type value.
     */
    enum class ProductType(val label: String) {
        SUBSCRIPTION("subscription"),
        PREPAY("prepay"),
        COMBINATION("combination"),
        BASE("base"),
    }

    /**
     * Protected. Labels are lowercase currency codes, while the track methods take currency as
     * plain Strings.
     */
    protected enum class Currency2(val label: String) {
        CAD("cad"),
        USD("usd"),
    }

    enum class VerificationType(val label: String) {
        AUTH0_VERIFICATION("auth0_verification"),
    }

    /**
     * RESERVATIONS reports past reservations screen, so its label and constant name differ.
     */
    enum class ReminderSource(val label: String) {
        PUSH_NOTIFICATION("push notification"),
        RESERVATIONS("past reservations screen"),
        APP_OPEN("app open"),
        EMAIL("email"),
    }

    /**
     * label is private, so code outside this enum cannot read it and sees only name and ordinal.
     * This is a different type from the app.model2 ReservationStatus that
     * trackReservationDisplayed takes.
     */
    enum class ReservationStatus(private val label: String) {
        ACTIVE("active"),
        CANCELLED("cancelled"),
        PAST("past"),
        UPCOMING("upcoming"),
    }

    enum class CreditSource(val label: String) {
        IXLELIX_CREDIT("ixlelix credit"),
        ORIGINAL_SOURCE("original source"),
    }

    /**
     * Constant names are PascalCase and equal their labels, so name and label give the same
     * string.
     */
    enum class BackgroundService(val label: String) {
        FirebaseMessagingService("FirebaseMessagingService"),
        ReviewUploadService("ReviewUploadService"),
        NotificationJobService("NotificationJobService"),
        IxleLixAuthenticatorService("IxleLixAuthenticatorService"),
        IxleLixAutoService("IxleLixAutoService"),

    }

    /**
     * label is private here too and can be read only inside the enum.
     */
    enum class EntryMethod(private val label: String) {
        LICENSE_PLATE("license plate"),
        ONE_TAP("one tap"),
        QR_CODE("qr code"),
        RENTAL_ID("rental id"),
    }

    enum class FlowSource(val label: String) {
        SEARCH("search"),
        CHECKOUT("checkout"),
        ACCOUNT("account"),
        PARKING_PASS("parking_pass"),
    }

    /**
     * Header and GettingThere match the labels of InfoSection, and BottomSheet is extra.
     * trackVideoDirectionsButtonTapped takes this type, while trackTileClicked takes InfoSection.
     */
    enum class SectionType(val label: String) {
        Header("header"),
        GettingThere("getting_there"),
        BottomSheet("bottom_sheet"),
    }

    /**
     * Protected. Labels are lowercase names of payment kinds.
     */
    protected enum class PaymentType(val label: String) {
        CREDIT_CARD("credit card"),
        GOOGLE_PAY("google pay"),
        PAYPAL("paypal"),
    }

    enum class EntryPoint(val label: String) {
        QUICK_REBOOK("quick_rebook"),
        SPOT_DETAILS("spot_details"),
        FAVORITE_SPOTS("favorite_spots"),
        ACCOUNT_SETTINGS("account_settings"),
        RATE_MY_SPOT("rate_my_spot"),
    }

    enum class ModalSource(val label: String) {
        PARKINGPASS("parking pass"),
        FACILITYFULLSCREENPHOTOS("facility full screen photos"),
    }

    /**
     * Protected key names for event properties. The labels are not unique: RESERVATION_ID and
     * RENTAL_ID are both rental_id, PRODUCT_PRICE and RESERVATION_PRICE are both price,
     * CHECKOUT_SOURCE and SOURCE are both source, and POWER_BOOKING and IS_POWERBOOKING are both
     * power_booking. Two such constants put into one map keyed by label leave only the later
     * value.
     */
    protected enum class PropertyKey(val label: String) {
        ACCOUNT_CREATED("account_created"),
        ACTION_TYPE("action_type"),
        ACTION_ID("action_id"),
        AVAILABILITY_CHECK("availability_check"),
        AIRPORT_CODE("airport_code"),
        BACKEND_EXPERIMENTS("backend_experiments"),
        BUSINESS_PROFILE_EMAIL("business_profile_email"),
        BLE_ACCESS_TYPE("ble_access_type"),
        BLUE_ACCESS_GATE_STATUS("blue_access_gate_status"),
        BUSINESS_ACCOUNT("business_account"),
        CHECKOUT_STARTED_TO_PURCHASE("checkout_started_to_purchase"),
        CITY("city"),
        COMMUTER_BENEFITS("commuter_benefits"),
        CONNECTED_CAR("connected_car"),
        CURRENCY("currency"),
        CURRENT_SCREEN_NAME("current_screen_name"),
        DESTINATION_ID("destination_id"),
        DEFAULT_LICENSE_PLATE("default_license_plate"),
        DEFAULT_PAYMENT("default_payment"),
        DEFAULT_PHONE_NUMBER("default_phone_number"),
        DEFAULT_VEHICLE("default_vehicle"),
        ENTERED_PHONE_NUMBER("entered_phone_number"),
        EVENT_ID("event_id"),
        EVENT_NAME("event_name"),
        EVENT_VERSION("event_version"),
        EXTENSIONS_ALLOWED("extensions_allowed"),
        FACILITY_ID("facility_id"),
        FILTERS_SELECTED("filters"),
        /**
         * Label is value, the same string as VALUE.
         */
        FILTER_NAME("value"),
        GOOGLE_PLACES_ID("google_places_place_id"),
        HAS_VEHICLE_ON_FILE("has_vehicle_on_file"),
        HAS_LICENSE_PLATE_ON_FILE("has_license_plate_on_file"),
        HAS_PAYMENT_ON_FILE("has_payment_on_file"),
        HELP_REQUESTED_TYPE("help_request_type"),
        INITIATED_FROM_SCREEN("initiated_from_screen"),
        IS_SCAN2PAY("is_scan2pay"),
        MAP_CENTER("map_center"),
        MAP_COORDINATES("map_coordinates"),
        MODAL_HEADER("modal_header"),
        MODAL_MESSAGE("modal_message"),
        LATITUDE("latitude"),
        LICENSE_PLATE("license_plate"),
        LICENSE_PLATE_REMINDER_REQUESTED("license_plate_reminder_requested"),
        LICENSE_PLATE_SKIPPED("license_plate_skipped"),
        LONGITUDE("longitude"),
        OPERATOR_ID("operator_id"),
        OPERATOR_NAME("operator_name"),
        OVERSIZED_VEHICLE("oversized_vehicle"),
        /**
         * Label is parking_spot, while PARKING_SPOT_ID_NEW uses parking_spot_id, so the two keys
         * are different strings.
         */
        PARKING_SPOT_ID("parking_spot"),
        PARKING_SPOT_ID_NEW("parking_spot_id"),
        PARKING_SPOT_NAME("parking_spot_name"),
        PARKING_TYPE("parking_type"),
        PAYMENT_TYPE("payment_type"),
        POWER_BOOKING("power_booking"),
        POWER_BOOKING_ATTEMPT("power_booking_attempt"),
        POWER_BOOKING_COUNT("power_booking_count"),
        POWER_BOOKING_VIEWED("power_booking_viewed"),
        PRODUCTS("products"),
        PRODUCT_CATEGORY("category"),
        PRODUCT_COUPON("coupon"),
        PRODUCT_NAME("name"),
        PRODUCT_PRICE("price"),
        PRODUCT_ID("product_id"),
        PRODUCT_QUANTITY("quantity"),
        PROMO_CODE_USED("promo_code_used"),
        QUERY("query"),
        RECEIVE_PERSONALIZED_ADS("receive_personalized_ads"),
        RESERVATION_CANCELLED("reservation_cancelled"),
        RESERVATION_CANCEL_REASON("cancel_reason"),
        RESERVATION_CREDIT("credit_amount"),
        RESERVATION_DISCOUNT("discount"),
        RESERVATION_DURATION("rental_length"),
        RESERVATION_END_TIME("rental_end_time_utc"),
        RESERVATION_EXTRA_TIME_PURCHASED("extra_time_purchased"),
        /**
         * Same label as RENTAL_ID.
         */
        RESERVATION_ID("rental_id"),
        /**
         * Same label as RENTAL_LEAD_TIME.
         */
        RESERVATION_LEAD_TIME("rental_lead_time"),
        RESERVATION_LICENSE_PLATE_UPDATED("license_plate_updated"),
        RESERVATION_OVERSTAY_EXTENDED("overstay_extended"),
        RESERVATION_PRICE("price"),
        RESERVATION_PRICE_CHANGED("reservation_price_changed"),
        RESERVATION_REFUND_OPTION("refund_option"),
        RESERVATION_START_TIME("rental_start_time_utc"),
        RESERVATION_TIMES_UPDATED("reservation_times_updated"),
        RESERVATION_COUNT("reservation_count"),
        RESERVATION_STATUS("reservation_status"),
        RESERVATION_STATUS_UPCOMING("upcoming"),
        RESERVATION_STATUS_ACTIVE("active"),
        RENTAL_ID("rental_id"),
        RENTAL_LEAD_TIME("rental_lead_time"),
        ROKT_AD_NO_TARGETING("rokt_ad_no_targeting"),
        ROKT_EMBEDDED_AD_SHOWN("rokt_embedded_ad_shown"),
        ROKT_EVENT("rokt_event"),
        SAVED_PLACES("saved_places"),
        SAVED_PLACE_ADDRESS_POPULATED("address_populated"),
        SAVED_PLACE_ADDRESS_UPDATED("address_updated"),
        SAVED_PLACE_ADDRESS_TYPE("address_type"),
        SAVED_PLACE_NICKNAME_POPULATED("nickname_field_populated"),
        SAVED_PLACE_NICKNAME_UPDATED("nickname_updated"),
        SCAN2PAY_CODE("code"),
        /**
         * Shares the sign_info label with SIGN_INFO.
         */
        SCAN2PAY_SIGN_INFO("sign_info"),
        SCAN2PAY_TITLE("title"),
        SCREEN_DIMENSIONS("screen_dimensions"),
        SEARCH_END_TIME_UTC("search_end_time_utc"),
        SEARCH_ID("search_id"),
        SEARCH_LANDING_SELECTION_TYPE("search_landing_selection_type"),
        SEARCH_SOURCE("search_source"),
        SEARCH_START_TIME_UTC("search_start_time_utc"),
        SEARCH_LEAD_TIME("search_lead_time"),
        SEARCH_LENGTH("search_length"),
        SEARCH_VIEW_TYPE("view_type"),
        SESSION_ID("session_id"),
        SEARCH_API_VERSION("search_api_version"),
        SIGN_INFO("sign_info"),
        SOCIAL_SIGNIN("social_signin"),
        SOCIAL_SIGNUP("social_signup"),
        SORT_BY("sort_by"),
        SMS_MARKETING_OPT_IN_SELECTED("marketing_sms_opt_in_selected"),
        SMS_MARKETING_OPT_IN_SHOWN("marketing_sms_opt_in_shown"),
        SMS_TRANSACTIONAL_OPT_IN_SELECTED("transactional_sms_opt_in_selected"),
        SMS_TRANSACTIONAL_OPT_IN_SHOWN("transactional_sms_opt_in_shown"),
        TOP_SEARCH_RESULTS("top_search_results"),
        TOP_SEARCH_RESULTS_LIST("top_search_results_list"),
        VISUAL_FLAGS("visual_flags"),
        TOTAL_PRICE_TOGGLE_ON("total_price_toggle_on"),
        USER_EMAIL("email"),
        PASSWORDLESS("passwordless"),
        RESEND("resend"),
        USER_ID("user_id"),
        USER_LOCATION("user_location"),
        USER_LOGGED_IN("user_logged_in"),
        VEHICLE_MAKE("vehicle_make"),
        VEHICLE_MODEL("vehicle_model"),
        VEHICLE_ID("vehicle_profile_id"),
        VEHICLE_UPDATED("vehicle_updated"),
        VIA_QUICK_FILTER("via_quick_filter"),
        WIDTH("width"),
        HEIGHT("height"),
        CODE_LOCATION("code_location"),
        ERROR_HEADER("error_header"),
        ERROR_MESSAGE("error_message"),
        NUMBER_UNIQUE_PHOTOS_VIEWED("number_unique_photos_viewed"),
        NUMBER_PHOTOS_AVAILABLE("number_photos_available"),
        IMAGE_POSITION_INDEX("image_position_index"),
        IMAGE_URL("image_url"),
        URL("url"),
        EARLYBIRD_RESTRICTION("earlybird_restriction"),
        REDEMPTION_TYPE("redemption_type"),
        VEHICLE_PROFILE_FIELD("vehicle_profile_field"),
        ADD_LICENSE_PLATE_BUTTON("add_license_plate_button"),
        REBOOK_CARD_AREA_TAPPED("rebook_card_area_tapped"),
        POWER_BOOKING_AVAILABLE("power_booking_available"),
        SCROLL_TYPE("scroll_type"),
        EMAIL_VERIFIED("email_verified"),
        ACCOUNT_AUTH_TYPE("account_auth_type"),
        /**
         * Unlike the snake_case keys around it, this label contains spaces and brackets, and it
         * must be matched exactly.
         */
        PUSH_NOTIFICATION_ENABLED("push notification [transactional]"),
        VERIFICATION_CALLOUT_SHOWN("verification_callout_shown"),
        BACK_BUTTON_TAPPED("back_button_tapped"),
        UNIVERSAL_LOGIN_SUCCESS("universal_login_success"),
        UNIVERSAL_LOGIN_FAILURE_REASON("universal_login_failure_reason"),
        SIGN_IN_OPTION_SELECTED("option_selected"),
        LAST_SIGNIN_CALLOUT_SHOWN("last_sign_in_callout_shown"),
        EXPERIMENT_ID("experiment_id"),
        EXPERIMENT_NAME("experiment_name"),
        VARIATION_ID("variation_id"),
        VARIATION_NAME("variation_name"),
        /**
         * Same label as POWER_BOOKING.
         */
        IS_POWERBOOKING("power_booking"),
        DAYS_SEARCHED("days_searched"),
        VEHICLE_IN_SEARCH_VIEWED("vehicle_in_search_viewed"),
        OVERSIZE_COUNT("oversize_count"),
        LOCATION_AUTHORIZATION("location_authorization"),
        LOCATION_ACCURARY_AUTHORIZATION("location_accuracy_authorization"),
        /**
         * Shares the source label with SOURCE.
         */
        CHECKOUT_SOURCE("source"),
        VEHICLE_PROFILE_DEFAULT("vehicle_profile_default"),
        SOURCE("source"),
        SPOTS_LEFT_DISPLAYED("spots_left_displayed"),
        WALKING_DISTANCE("walking_distance"),
        TAG("tag"),
        TAG_DISPLAYED_IN_SEARCH("tag_displayed_in_search"),
        OFFICIAL_PARKING("official_parking"),
        DISPLAY_PRICE("display_price"),
        TOTAL_PRICE("total_price"),
        NUMBER_OF_HOURS("number_of_hours"),
        RANK("rank"),
        STAR_RATING("star_rating"),
        AVERAGE("average"),
        COUNT("count"),
        APPLY_CREDIT("apply_credit"),
        COMMENTS("comments"),
        DEVICE_PLATFORM("device_platform"),
        RATING("rating"),
        PROMPTS("prompts"),
        REVIEW_ID("review_id"),
        CAMPAIGN_ID("campaign_id"),
        DESCRIPTION("description"),
        IMAGE("image"),
        TYPE("type"),
        TITLE("title"),
        LINK("link"),
        LABEL("label"),
        NAME("name"),
        NUMBER_OF_TILES("number_of_tiles"),
        SECTIONS("sections"),
        TILES("tiles"),
        CLICK_TARGET("click_target"),
        PARKED_CAR_PROTECTION_SELECTED("parked_car_protection_selected"),
        PARKED_CAR_PROTECTION_PRICE("parked_car_protection_price"),
        FACILITY_COUNTRY("facility_country"),
        HAS_PARKED_CAR_PROTECTION("has_parked_car_protection"),
        USER_RAW_TEXT("user_raw_text"),
        PLACE_ID("place_id"),
        PARKED_CAR_PROTECTION_SHOWN("parked_car_protection_shown"),
        SERVICE_STARTED("service_started"),
        SESSION_LENGTH("session_length"),
        LOGIN_DATE("login_date"),
        BUTTON_LOCATION("button_location"),
        VIDEO_INDEX("video_index"),
        EVENT_RATE("event_rate"),
        LOYALTY_PROGRAM("loyalty_program"),
        GOOGLE_PLACES_TYPE("google_places_type"),
        VALUE("value"),
        AREA_TAPPED("area_tapped"),
        TIMES_PARKED("times_parked")
    }

    enum class SearchExitAction(val label: String) {
        VIEW_NEARBY_SPOTS("view nearby spots"),
        MODIFY_SEARCH("modify search"),
        TAP_OUTSIDE_SHEET("tap outside sheet"),
    }

    /**
     * Result type of getLoginProvider and getSignInMethod. With only these two constants, any
     * other sign-in type maps to null.
     */
    enum class SignInMethod(val label: String) {
        EMAIL("email"),
        GOOGLE("google"),
    }

    /** The social sign-in behind [loginType] (AuthNetwork.networkType): Google for 1 and 4, none for e-mail. */
    fun getLoginProvider(loginType: Int): SignInMethod? = if (loginType == 1 || loginType == 4) SignInMethod.GOOGLE else null

    /**
     * Taken by trackLoginCodeSent; labels are otp and magic_link.
     */
    enum class LoginCodeType(val label: String) {
        OTP("otp"),
        MAGIC_LINK("magic_link"),
    }

    /**
     * Lets subclasses read the flag without exposing the field. Within this class only startTiming
     * checks it.
     */
    protected fun isTrackingDisabled(): Boolean = trackingDisabled

    /**
     * Stores the current time under name and replaces any earlier mark with the same name. It does
     * not check the disabled flag, so a direct call marks time even when startTiming would skip.
     */
    fun markTime(name: String) {
        // The clock is read before the lock is taken, so the stored time is the moment of the call
        // even if another thread holds the map.
        val currentTimeStamp = System.currentTimeMillis()
        synchronized(timers) {
            timers.put(name, currentTimeStamp)
        }
    }

    /**
     * Returns whole seconds since name was marked, truncated by integer division; for example, a
     * mark at 10,000 ms read at 12,999 ms gives 2999 / 1000 = 2. An unknown name gives 0, the same
     * result as less than one second. The mark stays in place, so later calls keep measuring from
     * it. If the wall clock was set back after the mark, the result is negative.
     */
    private fun secondsSince(name: String): Long {
        val currentTimeStamp = System.currentTimeMillis()
        // Only the lookup is locked; the arithmetic works on the value read out.
        val startTime = synchronized(timers) { timers[name] }
        return if (startTime != null) (currentTimeStamp - startTime) / 1000 else 0L
    }

    /**
     * Public entry to secondsSince. The tag must match the name given to startTiming or markTime.
     */
    fun getElapsedSeconds(tag: String): Long {
        return secondsSince(tag)
    }

    /**
     * Marks tag only while tracking is enabled. When tracking is disabled nothing is stored, so
     * getElapsedSeconds for that tag returns 0 unless markTime set it directly.
     */
    fun startTiming(tag: String) {
        if (isTrackingDisabled()) {
            return
        }
        markTime(tag)
    }

    // Network types 1 and 4 are Google sign-ins
    fun getSearchProvider(authNetwork: AuthNetwork?): SearchProvider? {
        // A missing network gives no provider; the method returns null instead of failing.
        if (authNetwork == null) {
            return null
        }
        // Any other networkType, such as 0, gives null. getLoginProvider applies the same 1-or-4
        // test to a raw Int but returns a SignInMethod instead.
        return when (authNetwork.networkType) {
            1, 4 -> SearchProvider.GOOGLE
            else -> null
        }
    }

    // Sign-in types 0 and 3 are email, 1 and 4 are Google
    fun getSignInMethod(type: Int?): SignInMethod? = when (type) {
        // A null type matches no branch and falls through to else, as does any value other than 0,
        // 1, 3 and 4, giving null. Unlike getLoginProvider, which returns null for 0 and 3, this
        // method returns EMAIL for them.
        0, 3 -> SignInMethod.EMAIL
        1, 4 -> SignInMethod.GOOGLE
        else -> null
    }

    // car app: the car checkout screen's events, each reported as a named event
    /** The car checkout's book button was pressed. */
    open fun trackCheckoutAttempted(
        searchType: SearchType, email: String, couponCode: String?, city: String, currency: String?, loggedIn: Boolean,
        eventId: Long?, licensePlate: String?, oversize: Boolean?, facility: FacilityEntity?, paymentMethod: PaymentMethod,
        quantity: Int, autoRefill: Boolean, totalPrice: Int, promoName: String?, startTime: Calendar, endTime: Calendar,
        source: CheckoutSource, fromCar: Boolean, vehicleId: Long?, upsell: Boolean, discount: Int, country: String,
        powerBooking: Boolean, noRuleGroup: Boolean
    ) = trackScreen("Checkout Attempted")

    /** The car checkout bought a reservation. */
    open fun trackCheckoutCompleted(
        searchType: SearchType, email: String, couponCode: String?, autoRefill: Boolean, quantity: Int,
        businessProfile: Boolean, fsaCard: Boolean, city: String, reservationId: Long?, spotStart: String, spotEnd: String,
        currency: String?, startTime: Calendar?, endTime: Calendar, eventId: Long?, eventName: String?, promoName: String?,
        discount: Int?, destinationId: Long?, loggedIn: Boolean, licensePlate: String?, facility: FacilityEntity?,
        oversize: Boolean?, fromCar: Boolean, vehicleMake: String, vehicleModel: String, vehicleId: Long?, price: Int,
        paymentMethod: PaymentMethod, source: CheckoutSource, noRuleGroup: Boolean, autoBooked: Boolean,
        sessionStartTime: Long, sessionId: String, sessionSearchCount: Int
    ) = trackScreen("Checkout Completed")

    /** A booking action (the car checkout) was opened for a spot. */
    open fun trackActionStarted(
        screen: ScreenName, spot: Spot?, facility: FacilityEntity?, searchType: SearchType, startTime: Calendar,
        endTime: Calendar, eventId: Long?, eventName: String?, destinationId: Long?, airportCode: String?,
        couponCode: String?, city: String, lowestPrice: Int, query: String?, email: String, minutesToAction: Int,
        bookingMinutes: Int, source: CheckoutSource, powerBooking: Boolean, fromCar: Boolean,
        sessionStartTime: Long, sessionId: String, sessionSearchCount: Int
    ) = trackScreen("Action Started")

    /** Spots were found for a search (the car's rebook of a facility). */
    open fun trackProductSearched(
        searchAction: SearchAction, requestId: String, sessionStartTime: Long, spotInventorySearchType: SearchType,
        userSearchType: String, sessionId: String, startDate: Date, endDate: Date?, spots: List<Spot>,
        searchLocation: LatLng, searchLocationHint: String?, isAutofilled: Boolean, sessionSearchCount: Int
    ) = trackScreen("Product Searched")
}
