package app.analytics

import android.content.Context
import app.booking.util.hasNoRuleGroup
import app.config.AppConfig
import branch.BranchClient
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.iterable.iterableapi.IterableApi
import com.segment.analytics.Analytics
import com.segment.analytics.AnalyticsContext
import com.segment.analytics.Options
import com.segment.analytics.Properties
import com.segment.analytics.Traits
import com.ixlelix.android.datamodel.Rate
import com.ixlelix.android.datamodel.SearchType
import com.ixlelix.android.datamodel.Spot
import com.ixlelix.android.utility.AppPreferences
import io.sentry.Hint
import io.sentry.SentryEvent
import io.sentry.SentryLevel
import io.sentry.SentryOptions
import io.sentry.android.core.SentryAndroid
import io.sentry.android.core.SentryAndroidOptions
import io.sentry.android.timber.SentryTimberIntegration
import io.sentry.protocol.SentryStackFrame
import java.time.Duration
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.newSingleThreadContext
import org.json.JSONObject
import timber.log.Timber

class SegmentAnalyticsTracker(
  private val context: Context,
  private val branch: BranchClient,
  private val environment: AppConfig,
  userPreferences: AppPreferences
) : EventTracker(context, environment) {

  companion object {

    fun markWtfEventsAsError(event: SentryEvent, hint: Hint): SentryEvent? {
      // Collects the stack frames of every exception in the event; if any frame's value contains
      // "wtf", the event is raised to ERROR level. The event is always returned, so nothing is
      // dropped.
      val thrown = event.v0()
      val throwables = mutableListOf<SentryStackFrame>()
      thrown
        ?.forEach { throwables += it.stacktrace?.frames ?: emptyList<SentryStackFrame>() }
      val markedError = throwables.isNotEmpty() && throwables.any { it.v()?.contains("wtf") == true }
      if (markedError) {
        event.setLevel(SentryLevel.ERROR)
      }
      return event
    }

    private fun configureSentry(tracker: SegmentAnalyticsTracker, options: SentryAndroidOptions) {

      options.run {
        dsn = tracker.environment.sentryDsn
        environment = tracker.environment.environment.label

        addIntegration(SentryTimberIntegration())

        beforeSend = SentryOptions.BeforeSendCallback { event, hint ->
          markWtfEventsAsError(event, hint)
        }
      }
    }
  }

  private val preferences = userPreferences
  private val crashlytics = FirebaseCrashlytics.getInstance()
  private val extraProperties: MutableMap<String, Any?> = mutableMapOf()
  private lateinit var analytics: Analytics
  private var identifyJob: Job? = null
  private var deviceId: String? = null
  private var queuedTraits: Traits? = null
  private var defaultOptions: Options? = null
  private val scope = CoroutineScope(newSingleThreadContext("analytics"))

  init {

    // Crashlytics collection follows the same tracking-disabled flag as Segment.
    crashlytics.setCrashlyticsCollectionEnabled(!isTrackingDisabled())

    SentryAndroid.init(context) { configureSentry(this@SegmentAnalyticsTracker, it) }

    if (!isTrackingDisabled()) {
      try {

        analytics = Analytics.Builder(context, "YOUR_SEGMENT_WRITE_KEY")
          .trackApplicationLifecycleEvents()
          .trackAttributionInformation()
          .build()

        Analytics.setSingletonInstance(analytics)

      } catch (e: IllegalStateException) {
        analytics = Analytics.with(context)
      } catch (e: RuntimeException) {
        Timber.d(e)
      }
    }

    // Runs last in init because it needs analytics to be assigned; while tracking is disabled it
    // returns early.
    sendDeviceInfo(context)
  }

  // Power booking spots show all hourly rates, other spots only the first one
  private fun displayedRates(spot: Spot): List<Rate> =
    when {
      // An empty hourly rate list falls through to an empty result, because subList(0, 1) would
      // throw on an empty list.
      spot.isPowerBookingSpot -> spot.hourlyRates
      spot.hourlyRates.isEmpty() -> emptyList()
      else -> spot.hourlyRates.subList(0, 1)
    }

  /**
   * For example, a power booking spot with display prices 500 and 300 gives 800; any other spot
   * gives only its first rate's price.
   */
  private fun displayedRatesTotalPrice(spot: Spot): Int =
    displayedRates(spot).sumOf { it.displayPrice }

  private fun trackIdentify(
    id: String?,
    email: String?,
    isVerified: Boolean,
    authTypeId: Int?,
    pushNotificationsEnabled: Boolean
  ) {

    if (isTrackingDisabled()) {
      return
    }

    Timber.d("trackIdentify(id: %s, email: %s, isVerified: %s)", id, email, isVerified.toString())
    val traits = Traits().putEmail(email).putValue(PropertyKey.EMAIL_VERIFIED.label, isVerified)
    val authTypeKey = PropertyKey.ACCOUNT_AUTH_TYPE.label
    val authType = authTypeForId(authTypeId)
    identify(
      id,
      traits.putValue(authTypeKey, authType?.label)
        .putValue(PropertyKey.PUSH_NOTIFICATION_ENABLED.label, pushNotificationsEnabled),
      null
    )
  }

  private fun sendTraits(traits: Traits) {
    identify(traits = traits)
  }

  private fun putTrait(
    propertyKey: PropertyKey,
    propertyValue: String
  ) {

    if (isTrackingDisabled()) {
      return
    }

    sendTraits(
      Traits().putValue(propertyKey.label, propertyValue)
    )
  }

  private fun identify(
    id: String? = null,
    traits: Traits? = null,
    options: Options? = null
  ) {

    // Iterable gets the user id even when tracking is disabled
    id?.let {

      IterableApi.getInstance().run {
        w0(it)
        l0()
      }
    }

    // Callers are expected to return early when tracking is disabled; reaching this point while
    // disabled throws.
    if (isTrackingDisabled()) {
      throw RuntimeException("Calling methods should not run if disabled")
    }

    traits?.let {
      // A call is skipped when its traits are empty or every value equals what was last recorded
      // in extraProperties; a repeat identify therefore sends nothing new.
      if (it.entries.isEmpty() || it.entries.all { entry -> entry.value == extraProperties[entry.key] }) {
        Timber.d("Repeat Analytics Identify Traits. Not Sending: %s and traits: %s", id, traits)
        return
      }
    }

    Timber.d("Identify user ID: %s and traits: %s", id, traits)
    identifyJob?.cancel()
    Timber.d("Traits Job Cancelled")
    // Traits queued by an earlier, cancelled call are merged into the new ones, so a cancelled
    // call's traits are still sent with the new call's identify.
    queuedTraits?.let { queued -> traits?.putAll(queued) }
    if (traits != null) {
      queuedTraits = traits
    }
    Timber.d("Queued Traits: %s", queuedTraits.toString())
    // Integrations from the new options are folded into the stored options first; then new
    // options, when given, take the stored options' place.
    defaultOptions?.let { defaultOptions ->
      options?.integrations()?.let {
        defaultOptions.integrations()?.putAll(it)
      }
    }

    defaultOptions = if (options != null) {
      options
    } else {
      defaultOptions
    }

    deviceId = if (id != null) id else deviceId

    // Identify is debounced: each call cancels the pending job and starts a new one that sends
    // after 2000 ms, so a burst of calls produces one identify with the merged traits and the last
    // known id.
    identifyJob = scope.launch {
      delay(2000)
      // If no id has been seen since the last send, the job sends nothing and keeps the queued
      // traits and options for a later call that supplies an id.
      if (deviceId != null && queuedTraits != null) {
        analytics.identify(
          requireNotNull(deviceId),
          requireNotNull(queuedTraits),
          defaultOptions
        )
        Timber.d("Identify user ID: %s and traits: %s", deviceId, queuedTraits)

        // reset metadata
        identifyJob = null
        queuedTraits = null
        deviceId = null
      }
    }

    // Values are recorded only after the job is scheduled, so a skipped duplicate never reaches
    // this point and never reschedules the pending identify.
    traits?.entries?.forEach {
      extraProperties[it.key] = it.value
    }
  }

  private fun sendDeviceInfo(context: Context) {

    if (isTrackingDisabled()) {
      return
    }

    val googlePlayServicesVersion = getGooglePlayServicesVersion(context = context)

    sendTraits(
      traits = Traits()
        .putValue("google play services version", googlePlayServicesVersion)
        .putValue("device platform", "android")
        .putValue("device operating system", "android")
    )

    this.initialize(context = context)

    crashlytics.setCustomKey("Google Play Services Version", googlePlayServicesVersion)
  }

  private fun JSONObject.jsonToMap(): Map<String, Any> {
    return this.keys().asSequence().associateWith { get(it) }
  }

  private fun buildSpotProperties(
    index: Int,
    spot: Spot,
    startTime: Calendar?,
    endTime: Calendar?,
    displayPrice: Double,
    totalPrice: Double?
  ) = Properties().apply {
    addProperty(PropertyKey.FACILITY_ID to spot.id.toString())
    addProperty(PropertyKey.DISPLAY_PRICE to displayPrice)

    totalPrice?.let {
      addProperty(PropertyKey.TOTAL_PRICE to it)
    }

    // Rank is one-based, so the spot at index 0 is reported as rank 1.
    addProperty(PropertyKey.RANK to index + 1)
    addProperty(PropertyKey.WALKING_DISTANCE to spot.distance)
    addProperty(PropertyKey.TAG_DISPLAYED_IN_SEARCH to (spot.visualFlag != null))
    addProperty(PropertyKey.EVENT_RATE to hasNoRuleGroup(spot))

    // The star rating is added only when both the average and the count are present.
    spot.facility?.averageRating?.let { averageRating ->
      spot.facility?.ratings?.let { ratings ->
        addProperty(
          PropertyKey.STAR_RATING to
            Properties().putProperties(
              PropertyKey.AVERAGE to averageRating.toDouble(),
              PropertyKey.COUNT to ratings
            )
        )
      }
    }

    if (startTime != null && endTime != null) {
      // toHours truncates, so 2 h 59 min is reported as 2.
      val hours = Duration.between(startTime.toInstant(), endTime.toInstant()).toHours()
      addProperty(PropertyKey.NUMBER_OF_HOURS to hours)
    }

    spot.numberOfSpotsLeft?.let {
      // Reports only whether the "spots left" hint shows, which is true at 5 or fewer.
      addProperty(PropertyKey.SPOTS_LEFT_DISPLAYED to (it <= 5))
    }

    spot.visualFlag?.let {
      addProperty(PropertyKey.TAG to it.title)
      addProperty(PropertyKey.OFFICIAL_PARKING to it.isOfficialParking)
      // A flagged spot takes its official-parking value from the flag; the false default below
      // applies only to spots without one.
      return@apply
    }

    addProperty(PropertyKey.OFFICIAL_PARKING to false)
  }

  /**
   * The first element of the pair must be a MapCorner, or the cast throws ClassCastException.
   */
  private fun Properties.pairToProperty(pair: Pair<*, *>): Properties {
    return this.putValue(
      (pair.first as MapCorner).label,
      pair.second
    )
  }

  private fun Properties.buildMapCoordinates(vararg corners: Pair<*, *>): Properties {
    return this.apply { corners.forEach { pairToProperty(it) } }
  }

  private fun Properties.putAllProperties(map: Map<String, Any>): Properties =
    this.apply {
      map.forEach {
        putValue(it.key, it.value)
      }
    }

  /**
   * The first element of the pair must be a PropertyKey, or the cast throws ClassCastException.
   */
  private fun Properties.addProperty(pair: Pair<*, *>): Properties {
    return this.putValue((pair.first as PropertyKey).label, pair.second)
  }

  private fun Properties.putPropertyIfNotNull(pair: Pair<*, *>): Properties =
    this.apply {
      if (pair.second != null) {
        putValue((pair.first as PropertyKey).label, pair.second)
      }
    }

  private fun Properties.putProperties(vararg pairs: Pair<*, *>): Properties =
    this.apply { pairs.forEach { addProperty(it) } }

  private fun trackScreen(screen: String, properties: Properties? = null) {

    if (isTrackingDisabled()) {
      throw RuntimeException("Calling methods should not run if disabled")
    }

    if (properties == null) {
      Timber.d("Tracked Screen: %s", screen)
      analytics.screen(screen)
    } else {
      Timber.d("Tracked Screen: %s Properties: %s", screen, properties.toString())
      analytics.screen(screen, properties)
    }
  }

  private fun screenForName(name: String): ScreenName? =
    when (name) {
      "ParkingPassFragment" -> ScreenName.PARKING_PASS
      "ReservationsListFragment" -> ScreenName.RESERVATIONS
      else -> null
    }

  private fun buildLocation() =
    lastLocation?.let {
      AnalyticsContext.Location().apply {
        putLatitude(it.latitude)
        putLongitude(it.longitude)
      }
    }

  private fun mapSearchType(searchType: SearchType) =
    when (searchType) {
      SearchType.TRANSIENT -> "transient"
      SearchType.MONTHLY -> "monthly"
      SearchType.AIRPORT -> "airport"
      SearchType.EVENT -> "event"
      else -> ""
    }

  private fun trackEvent(
    event: EventName,
    properties: Properties? = null,
    options: Options? = null,
    protocols: Int = 1
  ) {

    // Every tracked event carries an event version in the "protocols" context, which defaults to
    // 1.
    val protocolsProps =
      Properties().putProperties(PropertyKey.EVENT_VERSION to protocols)
    sendEvent(
      event.label, properties, (options ?: Options()).putContext("protocols", protocolsProps)
    )
  }

  private fun sendEvent(event: String, properties: Properties? = null, options: Options? = null) {

    if (isTrackingDisabled()) {
      throw RuntimeException("Calling methods should not run if disabled")
    }

    Timber.d(
      "Tracked event: %s Properties: %s Options: %s", event, properties.toString(), options.toString()
    )
    analytics.track(event, properties, options)
  }

  private fun trackAccountStep(
    businessProfileCreated: Boolean = false,
    businessProfileDeleted: Boolean = false,
    businessProfileEmail: String? = null,
    creditCardUpdated: ChangeType.SpotFavoriteChange? = null,
    commuterCardUpdated: ChangeType.SpotFavoriteChange? = null,
    emailUpdated: Boolean = false,
    passwordUpdated: Boolean = false,
    commuterAdministratorId: Int? = null,
    vehicleUpdated: Boolean = false,
    licensePlateUpdated: Boolean = false
  ) {

    if (isTrackingDisabled()) {
      return
    }

    val properties = Properties().apply {
      putValue("business profile created", businessProfileCreated)
      putValue("business profile deleted", businessProfileDeleted)
      putValue("business profile email", businessProfileEmail)
      putValue("credit card updated", creditCardUpdated?.label)
      putValue("commuter benefit card updated", commuterCardUpdated?.label)
      putValue("email updated", emailUpdated)
      putValue("password updated", passwordUpdated)
      putValue("commuter benefits administrator id", commuterAdministratorId)
      putValue("license plate updated", licensePlateUpdated)
      // This key uses an underscore, unlike the other space-separated keys.
      putValue("vehicle_updated", vehicleUpdated)
    }

    sendEvent("Account Step Completed", properties)
  }

}
