package app.analytics

import android.content.Context
import com.google.android.gms.maps.model.LatLng
import com.segment.analytics.Analytics
import com.segment.analytics.Properties
import com.segment.analytics.Traits
import com.ixlelix.android.datamodel.HomeRecommendation
import com.ixlelix.android.datamodel.Reservation
import com.ixlelix.android.datamodel.SearchAction
import com.ixlelix.android.datamodel.SearchType
import com.ixlelix.android.datamodel.Spot
import com.ixlelix.android.model.SavedPlaceEntity
import com.ixlelix.android.utility.AppPreferences
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.config.AppConfig
import app.booking.util.isFuture
import app.booking.util.toCalendar
import com.ixlelix.android.utility.DateFormatter
import java.util.Date
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import org.json.JSONObject
import timber.log.Timber

// This file holds the tracking overrides of SegmentAnalyticsTracker for saved places,
// reservations, searches and home screen tiles. Members used here but declared elsewhere
// in the class:
//   private fun putTrait(key: PropertyKey, value: String)
//   private fun jsonToMap(json: JSONObject): Map<String, Any?>
//   private fun buildSpotProperties(index: Int, spot: Spot, start: Calendar, end: Calendar?, spotPrice: Double, ratePrice: Double?): Properties
//   private fun Properties.putAllProperties(map: Map<String, Any?>): Properties
//   private fun Properties.addProperty(pair: Pair<PropertyKey, Any?>): Properties
//   private fun Properties.putPropertyIfNotNull(pair: Pair<PropertyKey, Any?>): Properties
//   private fun Properties.putProperties(vararg pairs: Pair<PropertyKey, Any?>): Properties
//   private fun trackScreen(name: String, properties: Properties = ...)
//   private fun buildLocation(): AnalyticsContext.Location?
//   private fun mapSearchType(type: SearchType): String
//   private fun addVisualFlag(properties: Properties, flag: VisualFlag)
//   private fun calculateSearchEndDate(start: Date, end: Date?): Date
//   private fun calculateSearchLength(start: Date, end: Date): Long
//   private fun getSpotPrice(spot: Spot): Int
//   private fun sendTraits(traits: Traits)
//   private fun identifyUser(userId: String, email: String?, isAdOptedIn: Boolean, userRunsTabActionValue: Int?, isSmsOptIn: Boolean)
//   fun trackMapProperty(superKey: String, supers: Map<String, Any?>)
//   private fun trackEvent(name: EventName, properties: Properties, options: Options? = ..., flags: Int = ...)
class SegmentAnalyticsTracker @Inject constructor(
  private val context: Context,
  private val environment: AppConfig,
  private val preferences: AppPreferences,
  private val crashlytics: FirebaseCrashlytics
) : EventTracker() {

  private var analytics: Analytics? = null
  private var queuedTraits: Traits? = null

  override fun trackSearchTagged(
    title: String?,
    link: String?,
    label: String?
  ) {
    // When tracking is disabled, the method returns before any properties are built.
    if (isTrackingDisabled()) return

    val properties = Properties().putProperties(
      PropertyKey.TITLE to title,
      PropertyKey.LINK to link,
      PropertyKey.LABEL to label
    )
    trackEvent(EventName.HOME_SCREEN_TILE_TAPPED, properties)
  }

  override fun trackProductsViewed(
    recommendations: List<HomeRecommendation>
  ) {
    if (isTrackingDisabled()) return

    // Each recommendation section becomes one nested object, with its tiles kept in their original
    // order.
    val sections = recommendations.map { section ->
      Properties().putProperties(
        PropertyKey.TITLE to section.title,
        PropertyKey.TILES to section.tiles.map { tile ->
          Properties().putProperties(
            PropertyKey.LABEL to tile.label,
            PropertyKey.LINK to tile.link
          )
        }
      )
    }
    // This is the total number of tiles across all sections; two sections with 3 and 4 tiles give
    // 7.
    val numberOfTiles = recommendations.fold(0) { acc, i ->
      acc + i.tiles.size
    }
    val properties = Properties().putProperties(
      PropertyKey.SECTIONS to sections,
      PropertyKey.NUMBER_OF_TILES to numberOfTiles
    )

    trackEvent(EventName.HOME_SCREEN_TILE_VIEWED, properties)
  }

  override fun trackExperimentAssigned(
    campaign: String?,
    description: String?
  ) {
    if (isTrackingDisabled()) return

    val properties = Properties().putProperties(
      PropertyKey.CAMPAIGN_ID to campaign,
      PropertyKey.USER_EMAIL to description
    )
    trackEvent(EventName.WRONG_ACCOUNT_ERROR_VIEWED, properties)
  }

  override fun trackEmailUs(key: String) {
    if (isTrackingDisabled()) return

    Timber.d("unregisterSuper(%s)", key)
    // Setting the trait value to null is how this key gets cleared on the user's traits.
    val traits = Traits().putValue(key, null)
    sendTraits(traits)
  }

  override fun sendIdentify(
    userId: String?,
    isSmsOptIn: Boolean,
    email: String?,
    adsOptOut: Boolean,
    userRunsTabActionValue: Int?
  ) {
    // Without a user id there is nothing to identify, so the call does nothing. The
    // tracking-disabled check is not made here.
    if (userId == null) {
      return
    }
    identifyUser(
      userId = userId,
      email = email,
      isAdOptedIn = !adsOptOut,
      userRunsTabActionValue = userRunsTabActionValue,
      isSmsOptIn = isSmsOptIn
    )
  }

  override fun setSmsOptIn(value: Boolean) {
    // Booleans are stored as the strings "true" or "false", not as boolean traits.
    putTrait(PropertyKey.HAS_VEHICLE_ON_FILE, value.toString())
  }

  override fun setAdsOptOut(value: Boolean) {
    putTrait(PropertyKey.HAS_PAYMENT_ON_FILE, value.toString())
  }

  /**
   * This runs even when tracking is disabled, since there is no isTrackingDisabled check. The JSON
   * fields are registered under the "branch" super key.
   */
  override fun trackRawProperties(jsonObject: JSONObject) {
    val properties = jsonToMap(jsonObject)
    trackMapProperty(
      superKey = "branch",
      supers = properties
    )
  }

  /**
   * This is stored as a string trait and does not switch tracking on or off by itself.
   */
  override fun setAnalyticsEnabled(value: Boolean) {
    putTrait(PropertyKey.HAS_LICENSE_PLATE_ON_FILE, value.toString())
  }

  override fun sendSearchSession(
    action: SearchAction,
    actionId: String,
    searchId: String,
    searchType: SearchType,
    searchQuery: String,
    searchSource: String,
    sessionId: String,
    startDate: Date,
    endDate: Date?,
    topResults: List<Spot>,
    latLng: LatLng,
    airport: String?,
    city: String?,
    destinationId: Long?,
    eventId: Long?,
    eventName: String?,
    googlePlacesId: String?,
    landingType: String?,
    isPowerBooking: Boolean,
    daysSearched: Int,
    searchApiVersion: Int,
    connectedCarDiscount: Boolean,
    vehicleProvided: Boolean?,
    vehicleMake: String?,
    vehicleModel: String?,
    oversizeCount: Int?,
    totalPriceToggleOn: Boolean,
    backendExperiments: Map<String, Any?>,
    filterName: String?,
    googlePlacesTypes: List<String>?
  ) {
    if (isTrackingDisabled()) return

    // Both the start time and any end time are formatted in UTC, so events from different device
    // time zones line up.
    val simpleDataFormat = DateFormatter.getUtcFormat(0)
    val location = buildLocation()
    // The search length uses calculateSearchEndDate, so it is filled in even when endDate is null,
    // while the raw endDate still decides whether SEARCH_END_TIME_UTC is sent.
    val searchLength = calculateSearchLength(startDate, calculateSearchEndDate(startDate, endDate))

    val properties = Properties()
    // FILTERS_SELECTED is always sent, and it is an empty Properties when filterName is null.
    if (filterName != null) {
      properties.addProperty(PropertyKey.FILTER_NAME to filterName)
    }
    val topSearchResults = Properties().putProperties(
      PropertyKey.ACTION_ID to actionId,
      PropertyKey.ACTION_TYPE to action,
      PropertyKey.CITY to (city ?: "no_results"),
      PropertyKey.MAP_CENTER to Properties().putProperties(
        PropertyKey.LATITUDE to latLng.latitude,
        PropertyKey.LONGITUDE to latLng.longitude
      ),
      PropertyKey.PARKING_TYPE to mapSearchType(searchType),
      PropertyKey.QUERY to searchQuery,
      PropertyKey.SEARCH_ID to searchId,
      PropertyKey.SEARCH_SOURCE to searchSource,
      PropertyKey.FILTERS_SELECTED to properties,
      PropertyKey.SEARCH_START_TIME_UTC to simpleDataFormat.format(startDate),
      PropertyKey.SESSION_ID to sessionId,
      PropertyKey.TOP_SEARCH_RESULTS_LIST to topResults.mapIndexed { index, spot ->
        val spotPrice = getSpotPrice(spot).div(100.0)
        // Hourly rate prices are divided by 100.0, so 2550 becomes 25.5; a spot with no hourly
        // rates reports 0.0 rather than null.
        val ratePrice = spot.hourlyRates.firstOrNull()?.totalPrice?.div(100.0) ?: 0.0
        buildSpotProperties(
          index,
          spot,
          toCalendar(startDate),
          if (endDate != null) toCalendar(endDate) else null,
          spotPrice,
          ratePrice
        )
      },
      PropertyKey.TOTAL_PRICE_TOGGLE_ON to totalPriceToggleOn,
      PropertyKey.SEARCH_API_VERSION to searchApiVersion,
      PropertyKey.SEARCH_LENGTH to searchLength,
      PropertyKey.CONNECTED_CAR to connectedCarDiscount,
      PropertyKey.IS_POWERBOOKING to isPowerBooking,
      PropertyKey.DAYS_SEARCHED to daysSearched
    )
    // Monthly searches never send an end time, even when one is passed in; other types send it
    // only when endDate is non-null.
    if (searchType != SearchType.MONTHLY && endDate != null) {
      val searchEndTime = simpleDataFormat.format(endDate)
      topSearchResults.addProperty(PropertyKey.SEARCH_END_TIME_UTC to searchEndTime)
    }

    // An empty experiments map is left out rather than sent as an empty object.
    if (backendExperiments.isNotEmpty()) {
      topSearchResults.addProperty(PropertyKey.BACKEND_EXPERIMENTS to Properties().putAllProperties(backendExperiments))
    }
    if (destinationId != null) {
      topSearchResults.addProperty(PropertyKey.DESTINATION_ID to destinationId)
    }
    if (airport != null) {
      topSearchResults.addProperty(PropertyKey.AIRPORT_CODE to airport)
    }
    if (eventId != null) {
      topSearchResults.addProperty(PropertyKey.EVENT_ID to eventId)
    }
    if (eventName != null) {
      topSearchResults.addProperty(PropertyKey.EVENT_NAME to eventName)
    }
    if (googlePlacesId != null) {
      topSearchResults.addProperty(PropertyKey.GOOGLE_PLACES_ID to googlePlacesId)
    }
    // Each place type is wrapped in its own object under VALUE, so ["cafe", "food"] becomes two
    // objects, each with one VALUE entry.
    if (googlePlacesTypes != null) {
      val googlePlacesTypesProperties = googlePlacesTypes.map {
        Properties().addProperty(PropertyKey.VALUE to it)
      }
      topSearchResults.addProperty(PropertyKey.GOOGLE_PLACES_TYPE to googlePlacesTypesProperties)
    }
    if (landingType != null) {
      topSearchResults.addProperty(PropertyKey.SEARCH_LANDING_SELECTION_TYPE to landingType)
    }
    if (location != null) {
      topSearchResults.addProperty(PropertyKey.USER_LOCATION to location)
    }
    if (vehicleProvided != null) {
      topSearchResults.addProperty(PropertyKey.VEHICLE_IN_SEARCH_VIEWED to vehicleProvided)
    }
    if (vehicleMake != null) {
      topSearchResults.addProperty(PropertyKey.VEHICLE_MAKE to vehicleMake)
    }
    if (vehicleModel != null) {
      topSearchResults.addProperty(PropertyKey.VEHICLE_MODEL to vehicleModel)
    }
    if (oversizeCount != null) {
      topSearchResults.addProperty(PropertyKey.OVERSIZE_COUNT to oversizeCount)
    }
    // The optional fields above are added only when present, so receivers see a missing key rather
    // than a null value.
    trackEvent(EventName.PRODUCTS_SEARCHED, topSearchResults, flags = 14)
  }

  override fun sendSearchFiltered(
    searchType: SearchType,
    viewType: EventTracker.Companion.ViewMode,
    city: String,
    selectedFilters: List<String>,
    topResults: List<Spot>,
    actionId: String,
    latLng: LatLng,
    query: String,
    searchId: String,
    startDate: Date,
    endTimeMs: Date?,
    relevanceSort: Boolean,
    totalPriceToggleOn: Boolean,
    navigatedFromQuickFilter: Boolean,
    navFilterName: String?
  ) {
    if (isTrackingDisabled()) return

    val metrics = context.resources.displayMetrics
    // This is negative when the search start is already in the past; a start 90 minutes ahead
    // gives 90.
    val searchLeadTime = TimeUnit.MILLISECONDS.toMinutes(startDate.time - System.currentTimeMillis())
    // Only a relevance sort is reported; any other sort sends null under SORT_BY.
    val sort = if (relevanceSort) {
      "relevance"
    } else {
      null
    }

    // Unlike sendSearchSession, the computed end date is always passed to buildSpotProperties
    // here, so every spot gets an end calendar.
    val searchEndTime = calculateSearchEndDate(startDate, endTimeMs)
    val searchLength = calculateSearchLength(startDate, searchEndTime)

    val properties = Properties()
    // Every filter is written under the same FILTER_NAME key, so with addProperty's map semantics
    // each later filter replaces the earlier one. A non-null navFilterName is added last and wins.
    selectedFilters.map { properties.addProperty(PropertyKey.FILTER_NAME to it) }
    if (navFilterName != null) {
      properties.addProperty(PropertyKey.FILTER_NAME to navFilterName)
    }
    val productList = Properties().putProperties(
      PropertyKey.ACTION_ID to actionId,
      PropertyKey.CITY to city,
      PropertyKey.DEVICE_PLATFORM to "android",
      PropertyKey.FILTERS_SELECTED to properties,
      PropertyKey.MAP_CENTER to Properties().putProperties(
        PropertyKey.LATITUDE to latLng.latitude,
        PropertyKey.LONGITUDE to latLng.longitude
      ),
      PropertyKey.PARKING_TYPE to mapSearchType(searchType),
      PropertyKey.PRODUCTS to topResults.map { spot ->
        Properties().putProperties(
          PropertyKey.PRODUCT_CATEGORY to mapSearchType(searchType),
          PropertyKey.PRODUCT_ID to spot.id.toString(),
          PropertyKey.PRODUCT_NAME to spot.title,
          PropertyKey.PRODUCT_PRICE to spot.lowestPrice,
          PropertyKey.PRODUCT_QUANTITY to 1
        )
      },
      PropertyKey.QUERY to query,
      PropertyKey.SCREEN_DIMENSIONS to Properties().putProperties(
        PropertyKey.WIDTH to metrics.widthPixels,
        PropertyKey.HEIGHT to metrics.heightPixels
      ),
      PropertyKey.SEARCH_ID to searchId,
      PropertyKey.SEARCH_LEAD_TIME to searchLeadTime,
      PropertyKey.SEARCH_LENGTH to searchLength,
      PropertyKey.SORT_BY to sort,
      PropertyKey.TOP_SEARCH_RESULTS_LIST to topResults.mapIndexed { i, spot ->
        var flattenedProperties = buildSpotProperties(
          i,
          spot,
          toCalendar(startDate),
          toCalendar(searchEndTime),
          getSpotPrice(spot).div(100.0),
          (spot.hourlyRates.firstOrNull()?.totalPrice ?: 0).div(100.0)
        )

        // A visual flag is added only when the spot has one, and it changes the same Properties
        // object that the list returns.
        spot.visualFlag?.let { addVisualFlag(flattenedProperties, it) }
        flattenedProperties
      },
      PropertyKey.VIA_QUICK_FILTER to navigatedFromQuickFilter,
      PropertyKey.SEARCH_VIEW_TYPE to viewType.label,
      PropertyKey.TOTAL_PRICE_TOGGLE_ON to totalPriceToggleOn
    )
    trackEvent(EventName.PRODUCT_LIST_FILTERED, productList, flags = 2)
  }

  override fun trackSpotIdSelected(spotId: Long?) {
    if (isTrackingDisabled()) return

    // With a null spotId the event is still sent, just without RENTAL_ID.
    val properties = Properties().putPropertyIfNotNull(PropertyKey.RENTAL_ID to spotId)
    trackEvent(EventName.TAPPED_WATCHED_LATER, properties, flags = 2)
  }

  override fun trackCheckoutSubmitted() {
    if (isTrackingDisabled()) return

    trackScreen(ScreenName.CANCELLATION_POLICY.label)
  }

  override fun trackSavedPlaceDeleted(type: SavedPlaceEntity.SavedPlaceType, isAddressFound: Boolean) {
    if (isTrackingDisabled()) return

    val properties = Properties().putProperties(
      PropertyKey.SAVED_PLACE_ADDRESS_TYPE to type.type,
      PropertyKey.SAVED_PLACE_ADDRESS_POPULATED to isAddressFound
    )
    trackEvent(EventName.SAVED_PLACE_TAPPED, properties)
  }

  override fun trackReservationExtended(
    reservation: Reservation,
    email: String,
    serverErrorCode: Long
  ) {
    if (isTrackingDisabled()) return

    // When a reservation is both monthly and airport, the monthly check comes first and it is
    // reported as "monthly".
    val type = when {
      reservation.isMonthly -> "monthly"
      reservation.isAirport -> "airport"
      else -> "transient"
    }
    // Lead time is in whole minutes until the start, and it is negative for a reservation that has
    // already begun.
    val rentalLeadTime = TimeUnit.MILLISECONDS.toMinutes(reservation.startTime.time - System.currentTimeMillis())
    // Any reservation whose start is not in the future counts as active, including one that has
    // already ended.
    val status = when {
      reservation.startTime.isFuture() -> PropertyKey.RESERVATION_STATUS_UPCOMING
      else -> PropertyKey.RESERVATION_STATUS_ACTIVE
    }
    val properties = Properties().putProperties(
      PropertyKey.RENTAL_ID to reservation.rentalId,
      PropertyKey.RENTAL_LEAD_TIME to rentalLeadTime,
      PropertyKey.PARKING_TYPE to type,
      PropertyKey.USER_EMAIL to email,
      PropertyKey.USER_ID to serverErrorCode,
      PropertyKey.RESERVATION_STATUS to status.label
    )
    trackScreen(
      ScreenName.ANDROID_AUTO_PARKING_PASS.label,
      properties
    )
  }
}
