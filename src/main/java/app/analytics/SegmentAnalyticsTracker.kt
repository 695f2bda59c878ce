/*
 * Reports app activity to Segment and sets up crash reporting. Construction turns Crashlytics
 * collection on or off by isTrackingDisabled() and starts Sentry; when tracking is on, it also
 * builds the Segment client and queues device traits. Most public methods check the tracking flag
 * first. They then build a Properties map through the Pair-based helpers keyed by PropertyKey
 * labels and pass it to trackEvent, sendEvent or the private trackScreen, which throw when
 * tracking is off. User traits take a separate path through identify, which drops repeated values,
 * merges the rest with traits still queued, and sends one Segment identify two seconds after the
 * latest call, on a single-thread scope under a lock on the tracker. Location fields read the
 * inherited lastLocation that updateLocation stores, and the sign-in time kept in AppPreferences
 * feeds the forced-logout event.
 */
package app.analytics

import android.content.Context
import app.booking.util.hasNoRuleGroup
import app.config.AppConfig
import io.branch.referral.Branch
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
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.newSingleThreadContext
import org.json.JSONObject
import timber.log.Timber
import app.analytics.EventTracker.CheckoutSource
import app.analytics.EventTracker.EventName
import app.analytics.EventTracker.LoginCodeType
import app.analytics.EventTracker.MapGesture
import app.analytics.EventTracker.ParkedCarProtectionAction
import app.analytics.EventTracker.PropertyKey
import app.analytics.EventTracker.ScreenName
import app.analytics.EventTracker.ViewedScreen
import android.content.pm.PackageManager
import app.booking.util.DurationCalculator
import com.ixlelix.android.datamodel.Reservation
import com.ixlelix.android.datamodel.SearchAction
import com.ixlelix.android.datamodel.VisualFlag
import com.ixlelix.android.datamodel.dto.SignInfo
import com.ixlelix.android.model.FacilityEntity
import com.ixlelix.android.utility.DateFormatter
import java.util.Date
import java.util.concurrent.TimeUnit
import com.ixlelix.android.datamodel.paymentmethods.GooglePayPaymentMethod
import com.ixlelix.android.datamodel.paymentmethods.PayPalPaymentMethod
import com.ixlelix.android.datamodel.paymentmethods.PaymentMethod
import android.telephony.PhoneNumberUtils
import android.telephony.TelephonyManager
import app.analytics.EventTracker.Currency2
import app.analytics.EventTracker.CreditSource
import app.analytics.EventTracker.ElementType
import app.analytics.EventTracker.LinkSource
import app.analytics.EventTracker.Orientation2
import app.analytics.EventTracker.PaymentType
import app.analytics.EventTracker.SearchExitAction
import android.text.format.DateUtils
import com.ixlelix.android.model.SavedPlaceEntity
import java.text.DateFormat
import javax.inject.Inject
import com.google.android.gms.maps.model.LatLng
import com.ixlelix.android.datamodel.HomeRecommendation
import app.booking.util.isFuture
import app.booking.util.toCalendar
import com.ixlelix.android.model.CurrencyType
import app.booking.util.isPast
import android.Manifest
import android.location.Location
import auth.AuthNetwork
import com.ixlelix.android.model.User
import androidx.core.content.ContextCompat
import androidx.core.app.NotificationManagerCompat

/**
 * Sends analytics events and user traits to Segment.
 *
 * Most methods return early when tracking is disabled, so nothing is built or sent in that state.
 */
class SegmentAnalyticsTracker(
  private val context: Context,
  private val branch: Branch,
  private val environment: AppConfig,
  userPreferences: AppPreferences
) : EventTracker(context, environment) {

  /**
   * Sentry setup lives in the companion, so configureSentry receives the tracker as a parameter to
   * reach its AppConfig.
   */
  companion object {

    /**
     * Sentry beforeSend hook. It gathers the stack frames of every exception on the event into one
     * list. When any frame's function name contains "wtf", it raises the event's level to ERROR.
     * For example, an event whose exception chain has a frame for a function named wtf becomes
     * ERROR, whatever level it had before; an event without such a frame keeps its level.
     */
    fun markWtfEventsAsError(event: SentryEvent, hint: Hint): SentryEvent? {
      val thrown = event.exceptions
      // Flat list across all exceptions of the event. Exceptions with no stacktrace or no frames
      // add nothing, and a null exceptions list leaves the list empty, in which case the level
      // stays as it was.
      val throwables = mutableListOf<SentryStackFrame>()
      thrown
        ?.forEach { throwables += it.stacktrace?.frames ?: emptyList<SentryStackFrame>() }
      // Substring match, so any function name containing wtf counts. Frames whose function is null
      // never match.
      val markedError = throwables.isNotEmpty() && throwables.any { it.function?.contains("wtf") == true }
      if (markedError) {
        event.setLevel(SentryLevel.ERROR)
      }
      // Returned in every case. This hook only adjusts the level and never discards an event,
      // which Sentry would do if the callback returned null.
      return event
    }

    /**
     * Fills the options handed over by SentryAndroid.init with the DSN and environment label from
     * AppConfig, the Timber integration and the beforeSend hook. It runs when init starts Sentry,
     * before the Segment client exists.
     */
    private fun configureSentry(tracker: SegmentAnalyticsTracker, options: SentryAndroidOptions) {

      options.run {
        dsn = tracker.environment.sentryDsn
        environment = tracker.environment.environment.label

        // Connects Timber logging to Sentry, so log calls made through Timber can reach Sentry as
        // breadcrumbs or events.
        addIntegration(SentryTimberIntegration())

        // Every event passes through markWtfEventsAsError before Sentry sends it.
        beforeSend = SentryOptions.BeforeSendCallback { event, hint ->
          markWtfEventsAsError(event, hint)
        }
      }
    }
  }

  /**
   * Holds lastSignInDate. trackSignInResult and trackSignUp write the current time into it, and
   * trackCancelReasonSelected reads it to report the login date and the session length.
   */
  private val preferences = userPreferences
  /**
   * Shared Crashlytics instance. It receives the collection switch in init, the user id on sign-in
   * and sign-out, and custom keys for the Play services version, the social sign-in provider and
   * the logged-in state.
   */
  private val crashlytics = FirebaseCrashlytics.getInstance()
  /**
   * Last value scheduled for each trait key. identify skips a call whose traits all match these
   * values and records every trait it schedules. trackAppBackgrounded clears it, so the next
   * user's traits go out again even when they are equal.
   */
  private val extraProperties: MutableMap<String, Any?> = mutableMapOf()
  /**
   * Assigned only in init and only when tracking is enabled. The methods that read it check
   * isTrackingDisabled() first, or go through helpers that throw when tracking is off.
   */
  private lateinit var analytics: Analytics
  /**
   * Pending delayed identify. Each identify call cancels it and starts a new one, so only the last
   * call in a burst reaches Segment.
   */
  private var identifyJob: Job? = null
  /**
   * User id for the pending identify. It keeps the last non-null id passed in and is reset to null
   * after a flush, so trait-only calls made after that wait until a call with an id arrives.
   */
  private var deviceId: String? = null
  /**
   * Traits gathered since the last flush. For the same key, a later value wins over an earlier
   * one. Reset to null once sent.
   */
  private var queuedTraits: Traits? = null
  /**
   * Options for the pending identify. A call that passes options replaces them; a call without
   * options keeps them.
   */
  private var defaultOptions: Options? = null
  /**
   * Dedicated single thread that runs the delayed identify jobs. Together with the lock on the
   * tracker, it keeps the pending id, traits and options consistent when calls come from several
   * threads.
   */
  private val scope = CoroutineScope(newSingleThreadContext("analytics"))

  /**
   * Order matters. Crashlytics and Sentry are set up before Segment, and sendDeviceInfo runs last
   * because the traits it queues are later sent through analytics.
   */
  init {

    // Crash collection follows the same tracking switch as analytics.
    crashlytics.setCrashlyticsCollectionEnabled(!isTrackingDisabled())

    // Sentry starts whether or not tracking is disabled; only Crashlytics collection and Segment
    // depend on the flag.
    SentryAndroid.init(context) { configureSentry(this@SegmentAnalyticsTracker, it) }

    if (!isTrackingDisabled()) {
      try {

        // The client records application lifecycle events and attribution information by itself,
        // in addition to the calls made from this class.
        analytics = Analytics.Builder(context, "YOUR_SEGMENT_WRITE_KEY")
          .trackApplicationLifecycleEvents()
          .trackAttributionInformation()
          .build()

        // Registers the client as the process-wide Segment singleton. Segment throws
        // IllegalStateException when one is already registered, and the branch below then reuses
        // the existing instance.
        Analytics.setSingletonInstance(analytics)

      } catch (e: IllegalStateException) {
        // This clause must stay ahead of the RuntimeException one. IllegalStateException is a
        // subclass of RuntimeException, so in the other order the broader clause would catch it
        // and the fallback would never run.
        analytics = Analytics.with(context)
      } catch (e: RuntimeException) {
        // Other runtime failures while building the client are only logged.
        Timber.d(e)
      }
    }

    // Queues device and Play services traits plus location permission traits, then records the
    // Play services version in Crashlytics. When tracking is disabled it returns at once.
    sendDeviceInfo(context)
  }

  // Power booking spots show all hourly rates, other spots only the first one
  private fun displayedRates(spot: Spot): List<Rate> =
    when {
      spot.isPowerBookingSpot -> spot.hourlyRates
      spot.hourlyRates.isEmpty() -> emptyList()
      else -> spot.hourlyRates.subList(0, 1)
    }

  /**
   * Sums displayPrice over the rates from displayedRates. A power booking spot with rates of 800
   * and 1200 gives 2000, any other spot with the same rates gives 800, and a spot with no hourly
   * rates gives 0.
   */
  private fun displayedRatesTotalPrice(spot: Spot): Int =
    displayedRates(spot).sumOf { it.displayPrice }

  /**
   * Sends the signed-in user's traits under the given id through the debounced identify. The
   * traits are the email, the email-verified flag, the auth type label from getSignInMethod (null
   * when that returns null) and whether push notifications are enabled.
   */
  override fun trackIdentify(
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
    val authType = getSignInMethod(authTypeId)
    // Passing null options keeps whatever options the pending identify already holds.
    identify(
      id,
      traits.putValue(authTypeKey, authType?.label)
        .putValue(PropertyKey.PUSH_NOTIFICATION_ENABLED.label, pushNotificationsEnabled),
      null
    )
  }

  /**
   * No id is passed, so these traits join the pending identify. They go out under the id already
   * queued, or wait until a later call supplies one.
   */
  private fun sendTraits(traits: Traits) {
    identify(traits = traits)
  }

  /**
   * Sets one text trait. It returns before building anything when tracking is disabled, so the
   * throw inside identify is never reached from here.
   */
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

  /**
   * Debounced identify. Traits that add nothing new are dropped. The rest merge into the pending
   * batch, and a job on the analytics thread sends the batch two seconds after the latest call.
   * For example, with an id queued, putTrait(A) at 0 s and putTrait(B) at 1 s cancel the first job
   * and send A and B together at about 3 s. Callers must check isTrackingDisabled() first, because
   * this method throws when tracking is off.
   */
  private fun identify(
    id: String? = null,
    traits: Traits? = null,
    options: Options? = null
  ) {

    // Iterable gets the user id even when tracking is disabled
    id?.let {

      // Every non-null id goes to Iterable, and push registration is requested again. This happens
      // before the tracking check, so Iterable learns the user even when Segment tracking is off.
      IterableApi.getInstance().run {
        setUserId(it)
        registerForPush()
      }
    }

    // Every caller in this class checks isTrackingDisabled() before calling, so this throw is only
    // reached by a caller that skips that check.
    if (isTrackingDisabled()) {
      throw RuntimeException("Calling methods should not run if disabled")
    }

    traits?.let {
      // A call is dropped when its traits are empty or every key already holds the same value in
      // extraProperties. For example, sending "user logged in" = "true" twice in a row sends only
      // the first. A key never sent before counts as holding null, so a null value for a new key
      // is dropped too. A call with null traits is never dropped here.
      if (it.entries.isEmpty() || it.entries.all { entry -> entry.value == extraProperties[entry.key] }) {
        Timber.d("Repeat Analytics Identify Traits. Not Sending: %s and traits: %s", id, traits)
        return
      }
    }

    Timber.d("Identify user ID: %s and traits: %s", id, traits)
    // Same monitor as the delayed job below, so the job never reads the pending state while a call
    // is changing it.
    synchronized(this) {
    // Cancelling restarts the two-second window. A job already past its delay and waiting for this
    // lock sees isActive false and sends nothing.
    identifyJob?.cancel()
    Timber.d("Traits Job Cancelled")
    // Carries over queued traits whose keys the new call does not set, so the new values win:
    // queued {a=1, b=2} plus new {b=3} becomes {b=3, a=1}. When the new call has no traits, the
    // queued ones stay as they are.
    queuedTraits?.let { queued -> traits?.let { t -> t.putAll(queued.filterKeys { key -> !t.containsKey(key) }) } }
    if (traits != null) {
      queuedTraits = traits
    }
    Timber.d("Queued Traits: %s", queuedTraits.toString())
    defaultOptions?.let { defaultOptions ->
      options?.integrations()?.let {
        defaultOptions.integrations()?.putAll(it)
      }
    }

    // Incoming options replace the retained ones. With null options the previous ones stay with
    // the pending identify.
    defaultOptions = if (options != null) {
      options
    } else {
      defaultOptions
    }

    // A call without an id keeps the id queued by an earlier call, so a trait-only call still goes
    // out under that user.
    deviceId = if (id != null) id else deviceId

    // Launched on the analytics thread. The two-second delay is what merges a burst of calls into
    // one Segment identify.
    identifyJob = scope.launch {
      delay(2000)
      synchronized(this@SegmentAnalyticsTracker) {
      // Sends only if this job was not cancelled and both an id and traits are queued. With no id
      // queued, the traits stay pending for a later call.
      if (isActive && deviceId != null && queuedTraits != null) {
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
    }
    }

    // Recorded after scheduling and with the merged traits, so the next call is compared against
    // everything queued so far, whether or not it has reached Segment yet.
    traits?.entries?.forEach {
      extraProperties[it.key] = it.value
    }
  }

  /**
   * Sends the device traits, then location permission traits through initialize; all of them fall
   * into the same pending identify.
   */
  private fun sendDeviceInfo(context: Context) {

    if (isTrackingDisabled()) {
      return
    }

    // The Play services versionName, or "not found" when the package is missing or has no version
    // name.
    val googlePlayServicesVersion = getGooglePlayServicesVersion(context = context)

    sendTraits(
      traits = Traits()
        .putValue("google play services version", googlePlayServicesVersion)
        .putValue("device platform", "android")
        .putValue("device operating system", "android")
    )

    // Calls the overridden initialize, which sets location accuracy and authorization traits from
    // the granted permissions.
    this.initialize(context = context)

    crashlytics.setCustomKey("Google Play Services Version", googlePlayServicesVersion)
  }

  /**
   * Turns each top-level key of the JSON object into a map entry with its raw value. Nested
   * objects and arrays stay as org.json objects, and JSON nulls stay JSONObject.NULL.
   */
  private fun JSONObject.jsonToMap(): Map<String, Any> {
    return this.keys().asSequence().associateWith { get(it) }
  }

  /**
   * Builds the properties of one spot in a search result list. index is zero-based and becomes a
   * one-based rank. Callers pass displayPrice and totalPrice already converted from cents. The
   * hours count appears only when both startTime and endTime are present.
   */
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

    // Rank is 1 for the first result, 2 for the second, and so on.
    addProperty(PropertyKey.RANK to index + 1)
    addProperty(PropertyKey.WALKING_DISTANCE to spot.distance)
    addProperty(PropertyKey.TAG_DISPLAYED_IN_SEARCH to (spot.visualFlag != null))
    // The value of hasNoRuleGroup() goes under the event-rate key.
    addProperty(PropertyKey.EVENT_RATE to spot.hasNoRuleGroup())

    // Star rating is added only when the facility has both an average rating and a ratings count;
    // it nests the average as a double and the count.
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
      // toHours truncates toward zero, so 10:00 to 12:59 gives 2. An end before the start gives a
      // negative count.
      val hours = Duration.between(startTime.toInstant(), endTime.toInstant()).toHours()
      addProperty(PropertyKey.NUMBER_OF_HOURS to hours)
    }

    spot.numberOfSpotsLeft?.let {
      // True when 5 or fewer spots are left and false when more. Omitted when the count is
      // unknown.
      addProperty(PropertyKey.SPOTS_LEFT_DISPLAYED to (it <= 5))
    }

    // With a visual flag, the tag and official-parking values come from the flag, and return@apply
    // skips the false default below. Without a flag, official-parking is false and no tag is
    // added.
    spot.visualFlag?.let {
      addProperty(PropertyKey.TAG to it.title)
      addProperty(PropertyKey.OFFICIAL_PARKING to it.isOfficialParking)
      return@apply
    }

    addProperty(PropertyKey.OFFICIAL_PARKING to false)
  }

  /**
   * The first element of the pair must be a BoundsCorner, or the cast throws ClassCastException.
   */
  private fun Properties.pairToProperty(pair: Pair<*, *>): Properties {
    return this.putValue(
      (pair.first as EventTracker.BoundsCorner).label,
      pair.second
    )
  }

  /**
   * Writes each corner pair under its BoundsCorner label, in the order given.
   */
  private fun Properties.buildMapCoordinates(vararg corners: Pair<*, *>): Properties {
    return this.apply { corners.forEach { pairToProperty(it) } }
  }

  /**
   * Copies a map into the properties, turning each key into text with toString(). Values are
   * stored as they are.
   */
  private fun Properties.putAllProperties(map: Map<*, *>): Properties =
    this.apply {
      map.forEach {
        putValue(it.key.toString(), it.value)
      }
    }

  /**
   * Every PropertyKey helper goes through this cast, so a first element of any other type throws
   * ClassCastException. Null values are stored as they are, unlike putPropertyIfNotNull.
   */
  private fun Properties.addProperty(pair: Pair<*, *>): Properties {
    return this.putValue((pair.first as PropertyKey).label, pair.second)
  }

  /**
   * Skips the pair when its value is null, so the key is absent from the event rather than present
   * with null.
   */
  private fun Properties.putPropertyIfNotNull(pair: Pair<*, *>): Properties =
    this.apply {
      if (pair.second != null) {
        putValue((pair.first as PropertyKey).label, pair.second)
      }
    }

  /**
   * Applies the pairs in order through addProperty. A key that appears twice keeps its last value.
   */
  private fun Properties.putProperties(vararg pairs: Pair<*, *>): Properties =
    this.apply { pairs.forEach { addProperty(it) } }

  /**
   * Sends a Segment screen call, with properties when given. It throws when tracking is disabled,
   * so its callers check the flag first.
   */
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

  /**
   * Maps the two reservation fragment class names to screen names. Any other name gives null, and
   * the caller then sends a null screen name.
   */
  private fun screenForName(name: String): ScreenName? =
    when (name) {
      "ParkingPassFragment" -> ScreenName.PARKING_PASS
      "ReservationsListFragment" -> ScreenName.RESERVATIONS
      else -> null
    }

  /**
   * Lowercase category for the four known search types. Any other type gives an empty string,
   * which then appears as the parking type or product category.
   */
  private fun mapSearchType(searchType: SearchType) =
    when (searchType) {
      SearchType.TRANSIENT -> "transient"
      SearchType.MONTHLY -> "monthly"
      SearchType.AIRPORT -> "airport"
      SearchType.EVENT -> "event"
      else -> ""
    }

  /**
   * Sends a named event with a "protocols" context that carries the event version. protocols
   * defaults to 1; callers raise it per event, for example 8 for checkout started and 14 for
   * products searched. A caller's Options object receives the context; without one, a new Options
   * is created.
   */
  private fun trackEvent(
    event: EventName,
    properties: Properties? = null,
    options: Options? = null,
    protocols: Int = 1
  ) {

    val protocolsProps =
      Properties().putProperties(PropertyKey.EVENT_VERSION to protocols)
    sendEvent(
      event.label, properties, (options ?: Options()).putContext("protocols", protocolsProps)
    )
  }

  /**
   * Sends an event by its raw name, with no protocols context; used for events that have no
   * EventName entry. Throws when tracking is disabled.
   */
  private fun sendEvent(event: String, properties: Properties? = null, options: Options? = null) {

    if (isTrackingDisabled()) {
      throw RuntimeException("Calling methods should not run if disabled")
    }

    Timber.d(
      "Tracked event: %s Properties: %s Options: %s", event, properties.toString(), options.toString()
    )
    analytics.track(event, properties, options)
  }

  /**
   * Sends Account Step Completed with every field present. Booleans default to false and the other
   * fields to null when the caller leaves them out.
   */
  private fun trackAccountStep(
    businessProfileCreated: Boolean = false,
    businessProfileDeleted: Boolean = false,
    businessProfileEmail: String? = null,
    creditCardUpdated: EventTracker.Companion.SpotFavoriteChange? = null,
    commuterCardUpdated: EventTracker.Companion.SpotFavoriteChange? = null,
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
      putValue("vehicle_updated", vehicleUpdated)
    }

    sendEvent("Account Step Completed", properties)
  }

    /**
     * Attaches the spot's visual flag as a one-element array of flag properties. The icon is added
     * only when present, and a null properties map means nothing is attached.
     */
    private fun addVisualFlag(properties: Properties?, flag: VisualFlag) {
        val flagProperties = Properties().putProperties(
            PropertyKey.DESCRIPTION to flag.description,
            PropertyKey.TITLE to flag.title,
            PropertyKey.TYPE to flag.type
        )
        flag.icon?.let { flagProperties.addProperty(PropertyKey.IMAGE to it) }
        properties?.addProperty(PropertyKey.VISUAL_FLAGS to arrayOf(flagProperties))
    }

    /**
     * Records traits rather than a screen call: the business profile email and a screen-tracked
     * flag.
     */
    override fun trackScreen(businessProfileEmail: String) {
        updateUserTraits(businessProfileEmail = businessProfileEmail, screenTracked = true)
    }

    /**
     * Sets the session-started trait through updateUserTraits, which sends only flags that are
     * true.
     */
    override fun trackSessionStart() {
        updateUserTraits(sessionStarted = true)
    }

    /**
     * Sends the tool tip tile clicked event with the title and link.
     */
    override fun trackUserProperty(title: String, link: String) {
        if (isTrackingDisabled()) return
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
        if (isTrackingDisabled()) return
        val properties = Properties().putProperties(
            PropertyKey.USER_EMAIL to email,
            PropertyKey.TYPE to type.label
        )
        resend?.let { properties.addProperty(PropertyKey.RESEND to it) }
        trackEvent(EventName.PASSWORDLESS_REQUEST, properties, protocols = 1)
    }

    /**
     * Sends the total price changed event with the toggle state, one entry per given spot, and the
     * session, search and action ids. Each spot is priced from its first hourly rate, converted
     * from cents: 1250 becomes 12.5. A spot with no hourly rates gets 0.0 for both prices.
     */
    override fun trackSearchStarted(
        isTotalPriceVisible: Boolean,
        topResults: List<Spot>,
        sessionId: String,
        searchId: String,
        actionId: String,
        startCalendar: Calendar?,
        endCalendar: Calendar?
    ) {
        if (isTrackingDisabled()) return
        val properties = Properties().addProperty(PropertyKey.TOTAL_PRICE_TOGGLE_ON to isTotalPriceVisible)
        val topSearchResultsList = topResults.mapIndexed { index, spot ->
            val rate = spot.hourlyRates.firstOrNull()
            buildSpotProperties(
                index = index,
                spot = spot,
                startTime = startCalendar,
                endTime = endCalendar,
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

    /**
     * Sends a screen call for the payment methods screen with the flag under
     * LAST_SIGNIN_CALLOUT_SHOWN.
     */
    override fun setMarketingOptIn(marketingOptIn: Boolean) {
        if (isTrackingDisabled()) return
        val properties = Properties().putProperties(
            PropertyKey.LAST_SIGNIN_CALLOUT_SHOWN to marketingOptIn
        )
        trackScreen(ViewedScreen.PAYMENT_METHODS.label, properties)
    }

    /**
     * Sends the Universal Login Required event by raw name, with the screen label and no event
     * version.
     */
    override fun trackScreenViewed(currentScreen: ScreenName) {
        if (isTrackingDisabled()) return
        val properties = Properties().addProperty(PropertyKey.CURRENT_SCREEN_NAME to currentScreen.label)
        sendEvent("Universal Login Required", properties)
    }

    override fun trackCheckoutCancelled() {
        if (isTrackingDisabled()) return
        trackEvent(EventName.SELF_SERVICE_CANCELLATION_UNSUCCESSFUL)
    }

    override fun trackPushPermission(email: String?, hasPermission: Boolean) {
        if (isTrackingDisabled()) return
        // Like the other events, this one returns early while tracking is disabled. The email is
        // attached only when non-null.
        val properties = Properties().putProperties(
            PropertyKey.DEVICE_PLATFORM to "android",
            PropertyKey.RECEIVE_PERSONALIZED_ADS to hasPermission
        ).putPropertyIfNotNull(PropertyKey.USER_EMAIL to email)
        trackEvent(EventName.PERSONALIZED_ADS_TOGGLED, properties)
    }

    /**
     * The failure reason is added only when an error text is given; the success flag is always
     * sent.
     */
    override fun trackUniversalLoginResult(success: Boolean, error: String?) {
        if (isTrackingDisabled()) return
        val properties = Properties().addProperty(
            PropertyKey.UNIVERSAL_LOGIN_SUCCESS to success
        )
        error?.let {
            properties.addProperty(PropertyKey.UNIVERSAL_LOGIN_FAILURE_REASON to it)
        }
        trackEvent(EventName.UNIVERSAL_LOGIN_RESULT, properties)
    }

    /**
     * Sends checkout click at event version 2 with the tapped target label.
     */
    override fun trackParkedCarProtection(
        clickTarget: ParkedCarProtectionAction
    ) {
        if (isTrackingDisabled()) return
        val properties = Properties().putProperties(PropertyKey.CLICK_TARGET to clickTarget.label)
        trackEvent(EventName.CHECKOUT_CLICK, properties, protocols = 2)
    }

    /**
     * Sends the post-purchase checkout complete event for a reservation. It carries the parking
     * type, the facility, lead time and duration from DurationCalculator, and a one-item product
     * list, plus location, license plate and vehicle details when known.
     */
    override fun trackReservationCancelled(
        reservation: Reservation,
        reservationLicensePlateUpdated: Boolean,
        licensePlate: String?,
        licensePlateReminderRequested: Boolean,
        licensePlateSkipped: Boolean
    ) {
        if (isTrackingDisabled()) return
        val durationDiff = DurationCalculator.diffMinutes(reservation.endTime, reservation.startTime)
        // Monthly wins over airport when both flags are set; anything else counts as transient.
        val parkingType = when {
            reservation.isMonthly -> "monthly"
            reservation.isAirport -> "airport"
            else -> "transient"
        }

        // Null when no location is known, and the user location key is then left out.
        val location = buildLocation()
        val facility = reservation.facility

        // Single product entry with quantity 1. The facility id is turned into text, so a missing
        // facility shows as the text null.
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
            PropertyKey.RESERVATION_LEAD_TIME to DurationCalculator.diffMinutes(
                reservation.startTime.time,
                System.currentTimeMillis()
            ),
            PropertyKey.RESERVATION_DURATION to durationDiff
        )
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

    /**
     * Sends checkout started at event version 8. Times are formatted in UTC with seconds and time
     * zone, and the end time is null for monthly searches. The destination id falls back to 0 and
     * the user location to 0,0 when unknown. Sign info and backend experiments are added only when
     * present.
     */
    override fun trackCheckoutStarted(currentScreenName: ScreenName, spot: Spot, facility: FacilityEntity, searchType: SearchType, startCalendar: Calendar, endCalendar: Calendar, eventId: Long?, eventName: String?, airportCode: String?, destinationId: Long?, googlePlaceId: String?, city: String?, price: Int, coupon: String?, email: String?, leadTimeMinutes: Long, durationMinutes: Long, source: CheckoutSource, isPowerBooking: Boolean, isConnectedCar: Boolean, isScan2Pay: Boolean, signInfo: SignInfo?, searchId: String?, sessionId: String?, backendExperiments: Map<*, *>?) {
        if (isTrackingDisabled()) return
        val isoDateFormat = DateFormatter.getUtcFormat(DateFormatter.DATE_TIME_SECONDS_TIMEZONE)
        val formattedStartTime = startCalendar?.let { isoDateFormat.format(it.time) }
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

        // A facility that is not known counts as not allowing extensions.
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
            PropertyKey.CHECKOUT_SOURCE to source?.label,
            PropertyKey.POWER_BOOKING to isPowerBooking,
            PropertyKey.CONNECTED_CAR to isConnectedCar,
            PropertyKey.OVERSIZED_VEHICLE to (spot?.hasOversizeFee ?: false),
            PropertyKey.EVENT_RATE to (spot?.hasNoRuleGroup() ?: false),
            PropertyKey.IS_SCAN2PAY to isScan2Pay,
            PropertyKey.SEARCH_ID to searchId,
            PropertyKey.SESSION_ID to sessionId
        )

        // Added only when the code or the title has text. Both raw values are then sent, including
        // a blank one.
        signInfo?.let {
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

        // Experiments are copied with their keys as text. A null or empty map adds nothing.
        if (!backendExperiments.isNullOrEmpty()) {
            val mappedExperiments = Properties().putAllProperties(backendExperiments)
            properties.addProperty(PropertyKey.BACKEND_EXPERIMENTS to mappedExperiments)
        }

        trackEvent(EventName.CHECKOUT_STARTED, properties, protocols = 8)
    }

    override fun trackPowerBookingButtonTapped() {
        if (isTrackingDisabled()) return
        trackEvent(EventName.POWERBOOKING_BUTTON_TAPPED)
    }

    /**
     * Reads the installed Play services package through PackageManager. A missing package is
     * caught, and it is reported as "not found", as is a null version name.
     */
    private fun getGooglePlayServicesVersion(context: Context): String {
        var version: String? = null
        try {
            val info = context.packageManager.getPackageInfo("com.google.android.gms", 0)
            version = info.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            // Play services not installed
        }

        return version ?: "not found"
    }

    // Without an end date the search spans one month from the start
    private fun calculateSearchEndDate(startDate: Date, endTime: Date?): Date {
        if (endTime != null) {
            return endTime
        }

        // Uses the device's default time zone. Calendar clamps the day, so adding a month to day
        // 31 of a month that is followed by a 30-day month lands on day 30.
        val endCalendar = Calendar.getInstance()
        endCalendar.time = startDate
        endCalendar.add(Calendar.MONTH, 1)

        return endCalendar.time
    }

    /**
     * Whole hours between the two dates, truncated: 10:00 to 13:59 gives 3. An end before the
     * start gives a negative count.
     */
    private fun calculateSearchLength(startCalendar: Date, endCalendar: Date): Long {
        val startTime = startCalendar.time
        val endTime = endCalendar.time

        return TimeUnit.MILLISECONDS.toHours(endTime - startTime)
    }

    /**
     * Panning with or without zoom counts as a pan. Every other action is reported as zoom in.
     */
    private fun mapSearchAction(action: SearchAction): MapGesture {
        return when (action) {
            SearchAction.PAN, SearchAction.PAN_ZOOM -> MapGesture.PAN
            else -> MapGesture.ZOOM_IN
        }
    }

    /**
     * Price in cents for search result lists. Monthly rates come first: the first monthly rate's
     * total price when the total price toggle is on, otherwise its plain price. Without monthly
     * rates, the rates from displayedRates are summed, using total price when the toggle is on and
     * display price otherwise. For example, a power booking spot with totals 500 and 700 and the
     * toggle on gives 1200.
     */
    private fun getSpotPrice(spot: Spot): Int {
        return if (spot.isTotalPriceVisible && spot.monthlyRates.isNotEmpty()) {
            return spot.monthlyRates.firstOrNull()?.totalPriceInPennies ?: 0
        } else if (spot.monthlyRates.isNotEmpty()) {
            return spot.monthlyRates.firstOrNull()?.priceInPennies ?: 0
        } else if (spot.isTotalPriceVisible) {
            val billableRates = displayedRates(spot = spot)
            billableRates.sumOf { it.totalPrice }
        } else {
            return displayedRatesTotalPrice(spot)
        }
    }

    // Prefers the currency of an always-open monthly rate, then the first monthly rate, then the first hourly rate
    private fun getCurrencyType(spot: Spot): String? {
        if (spot.monthlyRates.isNullOrEmpty()) {
            return spot.hourlyRates.firstOrNull()?.currencyType
        }
        // Only the first access-hours entry of each monthly rate is checked for being always open.
        val alwaysOpenMonthlyRate = spot.monthlyRates.find { monthlyRate ->
            monthlyRate.accessHours.firstOrNull()?.isAlwaysOpen() == true
        }
        return alwaysOpenMonthlyRate?.currencyType ?: spot.monthlyRates.firstOrNull()?.currencyType
    }

    /**
     * The optional title, video index and rental id are left out when null; the button location is
     * always sent.
     */
    override fun trackVideoDirectionsButtonTapped(
        title: String?,
        videoIndex: Int?,
        rentalId: Long?,
        buttonLocation: SectionType
    ) {
        if (isTrackingDisabled()) return
        trackEvent(
            EventName.TAPPED_VIDEO_DIRECTIONS_BUTTON,
            Properties().also {
                it.addProperty(PropertyKey.BUTTON_LOCATION to buttonLocation.label)
                it.putPropertyIfNotNull(PropertyKey.TITLE to title)
                it.putPropertyIfNotNull(PropertyKey.VIDEO_INDEX to videoIndex)
                it.putPropertyIfNotNull(PropertyKey.RENTAL_ID to rentalId)
            },
            protocols = 2
        )
    }

    /**
     * Sends vehicle profile added with the plate, model, make, default-profile flag, vehicle id
     * and the source label of the flow.
     */
    override fun trackFlowStarted(licensePlate: String, model: String, make: String?, isDefaultProfile: Boolean, vehicleId: Long, source: FlowSource) {
        if (isTrackingDisabled()) return
        trackEvent(
            EventName.VEHICLE_PROFILE_ADDED,
            Properties().putProperties(PropertyKey.LICENSE_PLATE to licensePlate,
                PropertyKey.VEHICLE_MODEL to model,
                PropertyKey.VEHICLE_MAKE to make,
                PropertyKey.VEHICLE_PROFILE_DEFAULT to isDefaultProfile,
                PropertyKey.VEHICLE_ID to vehicleId,
                PropertyKey.SOURCE to source.label
            ),
            protocols = 1
        )
    }

    override fun trackFteShown() {
        if (isTrackingDisabled()) return
        trackScreen(ViewedScreen.POWERBOOKING_IN_SEARCH_TIME_SELECTION.label, null)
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
        trackScreen(ViewedScreen.POWERBOOKING_IN_SEARCH_CALENDAR.label, null)
    }

    /**
     * Sends the App Home screen with the home state. The user location is null when none is known,
     * and the counts go as given.
     */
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

    /**
     * Sends Order Completed only to Google Analytics: the options turn off all integrations and
     * then turn that one back on. The price goes from cents through a float to a double, so 2599
     * gives about 25.99. The category is the lowercased search type name.
     */
    override fun trackReservationOpened(reservation: Reservation, searchType: SearchType) {
        if (isTrackingDisabled()) return
        val product = Properties.Product(
            reservation.rentalId.toString(),
            reservation.facility?.facilityId?.toString() ?: "",
            (reservation.price / 100.0f).toDouble()
        )
            .putName(reservation.facility?.name)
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

    /**
     * Sends prepay checkout started at event version 3 with a nested loyalty program object. The
     * product name is added when present, and user_id only when includeUserId is true and an id is
     * given. Missing autorefill flags count as false.
     */
    override fun trackSpotSelected(campaignId: String, productId: String, productName: String?, includeUserId: Boolean, userId: String?, fromScreen: LinkSource?, campaignType: ProductType?, autorefillAvailable: Boolean?, enabledAutorefill: Boolean?, operatorId: Long?, operatorName: String?, loyaltyName: String?) {
        if (isTrackingDisabled()) return
        trackEvent(
            EventName.PREPAY_CHECKOUT_STARTED,
            Properties().apply {
                putValue("campaign_id", campaignId)
                putValue("product_id", productId)
                putValue("from_screen", fromScreen?.label)
                putValue("campaign_type", campaignType?.label)
                putValue("autorefill_available", autorefillAvailable ?: false)
                putValue("enabled_autorefill", enabledAutorefill ?: false)
                this.addProperty(PropertyKey.LOYALTY_PROGRAM to Properties().putProperties(PropertyKey.CAMPAIGN_ID to campaignId,
                        PropertyKey.NAME to loyaltyName,
                        PropertyKey.OPERATOR_ID to operatorId,
                        PropertyKey.OPERATOR_NAME to operatorName
                    )
                )
                productName?.let { putValue("product_name", productName) }
                if (includeUserId && userId != null) putValue("user_id", userId)
            },
            protocols = 3
        )
    }

    /**
     * Sends Preferences Updated with the privacy link flag and the personalized ads choice.
     */
    override fun setPersonalizedAds(personalizedAdsSetting: Boolean, limitAdTrackingReason: Boolean) {
        sendPreferences(
            privacyLinkTapped = limitAdTrackingReason,
            personalizedAds = personalizedAdsSetting
        )
    }

    /**
     * Same layout as trackSpotSelected, plus currency, discount, order id and price, sent as
     * prepay checkout completed at event version 3.
     */
    override fun trackPurchaseCompleted(campaignId: String, currency: String, discount: Int, orderId: String, price: Int, productId: String, productName: String, includeUserId: Boolean, userId: String?, fromScreen: LinkSource, campaignType: ProductType, autorefillAvailable: Boolean?, enabledAutorefill: Boolean?, operatorId: Long?, operatorName: String, loyaltyName: String) {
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
                putValue("autorefill_available", autorefillAvailable ?: false)
                putValue("enabled_autorefill", enabledAutorefill ?: false)
                this.addProperty(PropertyKey.LOYALTY_PROGRAM to Properties().putProperties(PropertyKey.CAMPAIGN_ID to campaignId,
                        PropertyKey.NAME to loyaltyName,
                        PropertyKey.OPERATOR_ID to operatorId,
                        PropertyKey.OPERATOR_NAME to operatorName
                    )
                )
                productName?.let { putValue("product_name", productName) }
                if (includeUserId && userId != null) putValue("user_id", userId)
            },
            protocols = 3
        )
    }

    /**
     * Sends Preferences Updated with sharing change ADDED and the index as the expected card
     * number.
     */
    override fun trackPhotoIndex(photoIndex: Int) {
        sendPreferences(
            sharingChange = EventTracker.Companion.SpotFavoriteChange.ADDED,
            expectedCardNumber = photoIndex
        )
    }

    /**
     * Sends Preferences Updated with sharing change DELETED.
     */
    override fun trackVideoTapped() {
        sendPreferences(sharingChange = EventTracker.Companion.SpotFavoriteChange.DELETED)
    }

    /**
     * Sends Preferences Updated with favorite change ADDED.
     */
    override fun trackModalDismissed() {
        sendPreferences(favoriteChange = EventTracker.Companion.SpotFavoriteChange.ADDED)
    }

    /**
     * Sends Preferences Updated with favorite change DELETED; nothing about the user's session
     * changes here.
     */
    override fun trackLogout() {
        sendPreferences(favoriteChange = EventTracker.Companion.SpotFavoriteChange.DELETED)
    }

    /**
     * This method and the next two each send one event carrying only the current screen label,
     * under different event names.
     */
    override fun trackScreenEntered(currentScreen: ScreenName) {
        if (isTrackingDisabled()) return
        trackEvent(
            EventName.VERIFY_ACCOUNT_CALLOUT_CLOSED,
            Properties().putProperties(PropertyKey.CURRENT_SCREEN_NAME to currentScreen.label)
        )
    }

    override fun trackScreenDismissed(currentScreen: ScreenName) {
        if (isTrackingDisabled()) return
        trackEvent(
            EventName.VERIFICATION_EMAIL_RESENT,
            Properties().putProperties(PropertyKey.CURRENT_SCREEN_NAME to currentScreen.label)
        )
    }

    override fun trackScreenLeft(currentScreenName: ScreenName) {
        if (isTrackingDisabled()) return
        trackEvent(
            EventName.CONTINUE_AS_GUEST_TAPPED,
            Properties().putProperties(PropertyKey.CURRENT_SCREEN_NAME to currentScreenName.label)
        )
    }

    /**
     * Sends checkout step completed at event version 11 for a finished purchase. The currency
     * decides both the reported currency and the facility country. Monthly searches have no end
     * time, and power booking is true only for more than one booking. Location, destination id,
     * sign info and backend experiments are added only when known.
     */
    override fun trackPurchase(searchType: SearchType, userEmail: String?, promoCode: String?, powerBookingApplied: Boolean, powerBookingCount: Int, hasBusinessAccount: Boolean, commuterBenefitsApplied: Boolean, city: String?, rentalId: Long?, searchStartTime: String?, searchEndTime: String?, currency: String?, startTime: Calendar, endTime: Calendar, eventId: Long?, eventName: String?, airportCode: String?, destinationId: Long?, googlePlacesId: String?, enteredPhoneNumber: Boolean, licensePlate: String?, entity: FacilityEntity?, oversizedVehicle: Boolean?, userLoggedIn: Boolean, vehicleMake: String?, vehicleModel: String?, vehicleId: Long?, price: Int?, paymentMethod: PaymentMethod?, source: CheckoutSource?, eventRateUsedForBooking: Boolean, userConnectedCar: Boolean, parkedCarProtectionSelected: Boolean?, parkedCarProtectionPrice: Int?, parkedCarProtectionShown: Boolean, isScan2Pay: Boolean, signInfo: SignInfo?, searchId: String?, sessionId: String?, backendExperiments: Map<*, *>?) {
        if (isTrackingDisabled()) return
        // Only usd, in either case, maps to USD. Any other code, null included, is reported as
        // CAD, and the facility country then follows: US for USD, Canada otherwise.
        val userCurrency = if (currency == "usd" || currency == "USD") EventTracker.Currency2.USD
        else EventTracker.Currency2.CAD
        val formatter = DateFormatter.getUtcFormat(DateFormatter.DATE_TIME_SECONDS_TIMEZONE)
        val start = startTime?.time?.let { formatter.format(it) }
        val end = if (searchType != SearchType.MONTHLY) endTime?.time?.let { formatter.format(it) } else null
        val safeGooglePlacesId = googlePlacesId ?: ""
        val productId = entity?.id?.toString() ?: ""
        // Duration and lead time come from DurationCalculator, with the lead time measured against
        // the current time.
        val reservationDuration = DurationCalculator.diffMinutes(endTime?.time, startTime?.time)
        val reservationLeadTime = DurationCalculator.diffMinutes(startTime?.time, Date())
        val product = Properties().putProperties(PropertyKey.PRODUCT_CATEGORY to mapSearchType(searchType),
            PropertyKey.PRODUCT_NAME to entity?.getName(false),
            PropertyKey.RESERVATION_PRICE to price,
            PropertyKey.PRODUCT_ID to productId,
            PropertyKey.PRODUCT_QUANTITY to 1
        )
        val latitude: Double? = lastLocation?.latitude
        val longitude: Double? = lastLocation?.longitude
        // Location is reported only when both coordinates are known; unlike trackCheckoutStarted,
        // there is no 0,0 fallback.
        val locationProperties = if (latitude != null && longitude != null) {
            Properties().putProperties(PropertyKey.LATITUDE to latitude,
                PropertyKey.LONGITUDE to longitude
            )
        } else {
            null
        }
        // Google Pay and PayPal are recognised by type. Any other method, null included, is
        // reported as credit card.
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
        val countryCode = if (userCurrency == EventTracker.Currency2.USD) EventTracker.Country.US
        else EventTracker.Country.CANADA
        // The value from getElapsedSeconds for the checkout-to-purchase key, sent under
        // CHECKOUT_STARTED_TO_PURCHASE.
        val startedCheckoutToPurchaseDuration = getElapsedSeconds("checkout_to_purchase duration")
        trackEvent(
            EventName.CHECKOUT_STEP_COMPLETED,
            Properties().putProperties(PropertyKey.AIRPORT_CODE to airportCode,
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
                PropertyKey.CHECKOUT_SOURCE to source?.label,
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
                locationProperties?.let { this.addProperty(PropertyKey.USER_LOCATION to it) }
                destinationId?.let { this.addProperty(PropertyKey.DESTINATION_ID to it) }
                signInfo?.let { sign ->
                    val nonEmptyCode = sign.code.takeUnless { it.isBlank() }
                    val nonEmptyTitle = sign.title.takeUnless { it.isBlank() }
                    if (nonEmptyCode != null || nonEmptyTitle != null) {
                        val signInfo = Properties().putProperties(PropertyKey.SCAN2PAY_CODE to sign.code,
                            PropertyKey.SCAN2PAY_TITLE to sign.title
                        )
                        this.putProperties(PropertyKey.SCAN2PAY_SIGN_INFO to signInfo
                        )
                    }
                }
                if (!backendExperiments.isNullOrEmpty()) {
                    this.addProperty(PropertyKey.BACKEND_EXPERIMENTS to Properties().putAllProperties(backendExperiments)
                    )
                }
            },
            protocols = 11
        )
    }

  @Suppress("LargeClass", "ComplexMethod", "TooManyFunctions")

    override fun trackDeepLink(fromScreen: String) {
        if (isTrackingDisabled()) return
        // Sends the Business Email screen with the originating screen.
        trackScreen("Business Email", Properties().putValue("from screen", fromScreen))
    }

    override fun trackNotificationTapped() {
        if (isTrackingDisabled()) return
        trackScreen(ViewedScreen.CUSTOM_PUSH_NOTIFICATION_PROMPT_SCREEN.label, null)
    }

    override fun trackSearchSuggestion(fromScreen: String) {
        if (isTrackingDisabled()) return
        trackScreen("Business Expense Provider", Properties().putValue("from screen", fromScreen))
    }

    /**
     * Sends deep link opened with the url under the URL key.
     */
    override fun trackVehicleSaved(url: String) {
        if (isTrackingDisabled()) return
        val properties = Properties().putProperties(
            Pair(PropertyKey.URL, url)
        )
        trackEvent(EventName.DEEP_LINK_OPENED, properties)
    }

    /**
     * Sends checkout attempted at event version 5. It uses the same currency, time, payment type
     * and location rules as trackPurchase. The facility country comes from the caller instead of
     * from the currency, and the booking count goes under POWER_BOOKING_ATTEMPT.
     */
    @Suppress("LongMethod")
    override fun trackPurchaseAttempt(searchType: SearchType, email: String?, airportCode: String?, city: String?, currencyCode: String?, enteredPhoneNumber: Boolean, eventId: Long?, licensePlate: String?, oversizedVehicle: Boolean?, entity: FacilityEntity?, paymentMethod: PaymentMethod?, powerBookingCount: Int, powerBookingViewed: Boolean, reservationPrice: Int?, promoCode: String?, startCalendar: Calendar?, endCalendar: Calendar?, source: CheckoutSource?, userLoggedIn: Boolean, vehicleId: Long?, parkedCarProtectionSelected: Boolean, parkedCarProtectionPrice: Int, facilityCountry: String?, parkedCarProtectionShown: Boolean, eventRate: Boolean, isScan2Pay: Boolean, signInfo: SignInfo?) {
        if (isTrackingDisabled()) return
        val currency = when (currencyCode) {
            "usd", "USD" -> Currency2.USD
            else -> Currency2.CAD // default to CAD
        }
        val dateFormat = DateFormatter.getUtcFormat(DateFormatter.DATE_TIME_SECONDS_TIMEZONE)
        val reservationStartTime = startCalendar?.let {
            dateFormat.format(it.time)
        }
        val reservationEndTime = if (searchType != SearchType.MONTHLY && endCalendar != null) {
            dateFormat.format(endCalendar.time)
        } else {
            null
        }
        val reservationDuration = DurationCalculator.diffMinutes(endCalendar?.time, startCalendar?.time)
        val reservationLeadTime = DurationCalculator.diffMinutes(startCalendar?.time, Date())
        val paymentType = when (paymentMethod) {
            is GooglePayPaymentMethod -> PaymentType.GOOGLE_PAY
            is PayPalPaymentMethod -> PaymentType.PAYPAL
            else -> PaymentType.CREDIT_CARD
        }

        val properties = Properties().putProperties(
            Pair(PropertyKey.PRODUCT_CATEGORY, mapSearchType(searchType)),
            Pair(PropertyKey.PRODUCT_NAME, entity?.getName(false)),
            Pair(PropertyKey.RESERVATION_PRICE, reservationPrice),
            Pair(PropertyKey.PRODUCT_ID, entity?.id?.toString() ?: ""),
            Pair(PropertyKey.PRODUCT_QUANTITY, 1)
        )

        val latitude = lastLocation?.latitude
        val longitude = lastLocation?.longitude
        var userLocation: Properties? = null
        if (latitude != null && longitude != null) {
            userLocation = Properties().putProperties(
                Pair(PropertyKey.LATITUDE, latitude),
                Pair(PropertyKey.LONGITUDE, longitude)
            )
        }

        val trackEventProperties = Properties().putProperties(
            Pair(PropertyKey.AIRPORT_CODE, airportCode),
            Pair(
                PropertyKey.CHECKOUT_STARTED_TO_PURCHASE,
                getElapsedSeconds("checkout_to_purchase duration")
            ),
            Pair(PropertyKey.CITY, city),
            Pair(PropertyKey.CURRENCY, currency.label),
            Pair(PropertyKey.USER_EMAIL, email),
            Pair(PropertyKey.ENTERED_PHONE_NUMBER, enteredPhoneNumber),
            Pair(PropertyKey.EVENT_ID, eventId),
            Pair(PropertyKey.LICENSE_PLATE, licensePlate),
            Pair(PropertyKey.OVERSIZED_VEHICLE, oversizedVehicle),
            Pair(PropertyKey.PARKING_SPOT_ID_NEW, entity?.facilityId),
            Pair(PropertyKey.PARKING_SPOT_NAME, entity?.getName(false)),
            Pair(PropertyKey.PARKING_TYPE, mapSearchType(searchType)),
            Pair(PropertyKey.PAYMENT_TYPE, paymentType.label),
            Pair(PropertyKey.POWER_BOOKING, powerBookingCount > 1),
            Pair(PropertyKey.POWER_BOOKING_ATTEMPT, powerBookingCount),
            Pair(PropertyKey.POWER_BOOKING_VIEWED, powerBookingViewed),
            Pair(PropertyKey.PRODUCTS, arrayOf(properties)),
            Pair(PropertyKey.PROMO_CODE_USED, !promoCode.isNullOrEmpty()),
            Pair(PropertyKey.RESERVATION_END_TIME, reservationEndTime),
            Pair(PropertyKey.RESERVATION_LEAD_TIME, reservationLeadTime),
            Pair(PropertyKey.RESERVATION_DURATION, reservationDuration),
            Pair(PropertyKey.RESERVATION_START_TIME, reservationStartTime),
            Pair(PropertyKey.CHECKOUT_SOURCE, source?.label),
            Pair(PropertyKey.USER_LOGGED_IN, userLoggedIn),
            Pair(PropertyKey.VEHICLE_ID, vehicleId),
            Pair(PropertyKey.PARKED_CAR_PROTECTION_SELECTED, parkedCarProtectionSelected),
            Pair(PropertyKey.PARKED_CAR_PROTECTION_PRICE, parkedCarProtectionPrice),
            Pair(PropertyKey.FACILITY_COUNTRY, facilityCountry),
            Pair(PropertyKey.PARKED_CAR_PROTECTION_SHOWN, parkedCarProtectionShown),
            Pair(PropertyKey.EVENT_RATE, eventRate),
            Pair(PropertyKey.IS_SCAN2PAY, isScan2Pay)
        )

        userLocation?.let { locationProperties ->
            trackEventProperties.addProperty(Pair(PropertyKey.USER_LOCATION, locationProperties))
        }

        // Sign info is attached only when the code or the title has text; both raw values are then
        // sent.
        signInfo?.let { info ->
            val scan2PayCode = info.code.takeIf { it.isNotBlank() }
            val scan2PayTitle = info.title.takeIf { it.isNotBlank() }
            if (scan2PayCode != null || scan2PayTitle != null) {
                val signInfoProperties = Properties().putProperties(
                    Pair(PropertyKey.SCAN2PAY_CODE, info.code),
                    Pair(PropertyKey.SCAN2PAY_TITLE, info.title)
                )
                trackEventProperties.putProperties(
                    Pair(PropertyKey.SCAN2PAY_SIGN_INFO, signInfoProperties)
                )
            }
        }

        trackEvent(EventName.CHECKOUT_ATTEMPTED, trackEventProperties, protocols = 5)
    }

    override fun trackErrorShown(screen: String?) {
        if (isTrackingDisabled()) return
        trackScreen("Business Onboarding Screen", Properties().putValue("from screen", screen))
    }

    /**
     * Stores the plate as the default license plate trait.
     */
    override fun trackAddressSaved(plateNumber: String) {
        putTrait(PropertyKey.DEFAULT_LICENSE_PLATE, plateNumber)
    }

    override fun trackRatingSubmitted(fromScreen: String) {
        if (isTrackingDisabled()) return
        trackScreen("Business Payment Method", Properties().putValue("from screen", fromScreen))
    }

    /**
     * Stores the text as the default payment trait.
     */
    override fun trackFilterChanged(paymentType: String) {
        putTrait(PropertyKey.DEFAULT_PAYMENT, paymentType)
    }

    override fun trackNearbySpotsAction(actionType: SearchExitAction, spotId: Long) {
        if (isTrackingDisabled()) return
        val properties = Properties().putProperties(
            Pair(PropertyKey.PARKING_SPOT_ID_NEW, spotId),
            Pair(PropertyKey.ACTION_TYPE, actionType.label)
        )
        trackEvent(EventName.QUICK_REBOOK_NOTIFICATION_DISMISSAL, properties)
    }

    override fun trackSearchParameter(email: String, businessEmail: String) {
        if (isTrackingDisabled()) return
        trackScreen(
            "Business Profile Success",
            Properties()
                .putValue("email", email)
                .putValue("business email", businessEmail)
        )
    }

    /**
     * Formats the number to E.164 using the network country of the current carrier. When
     * formatting fails and returns null, the trait is not set.
     */
    override fun setDefaultPhoneNumber(phoneNumber: String) {
        if (isTrackingDisabled()) return
        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val networkCountryIso = tm.networkCountryIso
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
        if (isTrackingDisabled()) return
        val properties = Properties().putProperties(
            Pair(PropertyKey.CURRENT_SCREEN_NAME, currentScreen.label),
            Pair(PropertyKey.REBOOK_CARD_AREA_TAPPED, rebookCardAreaTapped.label),
            Pair(PropertyKey.POWER_BOOKING_AVAILABLE, powerBookingAvailable),
            Pair(PropertyKey.SCROLL_TYPE, scrollType.label)
        )
        trackEvent(EventName.QUICK_REBOOK_TAPPED, properties, protocols = 3)
    }

    /**
     * Sends the Checkout screen with price, spot, duration, lead time, two timings from
     * getElapsedSeconds, parking type and currency.
     */
    @Suppress("LongParameterList")
    override fun trackReservationDetails(spotId: Long?, currencyCode: String, searchType: SearchType, reservationDuration: Long, timeUntilStart: Long, price: Int, fromScreen: String, oversizedVehicle: Boolean?) {
        if (isTrackingDisabled()) return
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
        if (isTrackingDisabled()) return
        val properties = Properties().putProperties(Pair(PropertyKey.SCROLL_TYPE, scrollType.label))
        trackEvent(EventName.QUICK_REBOOK_VIEWED, properties)
    }

    override fun trackTileViewed() {
        if (isTrackingDisabled()) return
        trackScreen("FTE Sign Up Landing", null)
    }

    /**
     * Sends Password Reset with email entered set to true.
     */
    override fun trackPasswordReset() {
        sendPasswordReset(isEntered = true)
    }

    override fun trackReviewRating(photosAvailable: Int?, uniquePhotosViewed: Int, parkingType: String) {
        if (isTrackingDisabled()) return
        val properties = Properties().putProperties(
            Pair(PropertyKey.NUMBER_UNIQUE_PHOTOS_VIEWED, uniquePhotosViewed),
            Pair(PropertyKey.NUMBER_PHOTOS_AVAILABLE, photosAvailable),
            Pair(PropertyKey.PARKING_TYPE, parkingType)
        )
        trackEvent(EventName.REBOOK_PHOTO_CAROUSEL_SWIPED, properties)
    }

    override fun trackSaveTapped() {
        if (isTrackingDisabled()) return
        trackScreen("List Landing", null)
    }

    /**
     * Sends error message displayed; the rental id and lead time are added only when given.
     * Without a code location, the file and line of the frame at index 4 of the current thread's
     * stack trace are used.
     */
    @Suppress("LongParameterList")
    override fun trackErrorModalDisplayed(errorHeader: String, errorMessage: String, screenName: String?, codeLocation: String?, rentalId: Long?, rentalLeadTime: Long?) {
        if (isTrackingDisabled()) return
        val properties = Properties().putProperties(
            Pair(PropertyKey.ERROR_HEADER, errorHeader),
            Pair(PropertyKey.ERROR_MESSAGE, errorMessage)
        )
        val codeLocationString = codeLocation
            ?: Thread.currentThread().stackTrace[4]?.let { stackFrame ->
                "${stackFrame.fileName}:${stackFrame.lineNumber}"
            }
        properties.addProperty(Pair(PropertyKey.CODE_LOCATION, codeLocationString))
        // The screen name is written even when it is null.
        properties.addProperty(Pair(PropertyKey.CURRENT_SCREEN_NAME, screenName))
        if (rentalId != null) properties.addProperty(Pair(PropertyKey.RENTAL_ID, rentalId))
        if (rentalLeadTime != null) properties.addProperty(Pair(PropertyKey.RENTAL_LEAD_TIME, rentalLeadTime))
        trackEvent(EventName.ERROR_MESSAGE_DISPLAYED, properties)
    }

    override fun trackExperimentTap(cancelReason: String) {
        if (isTrackingDisabled()) return
        val properties = Properties().putProperties(Pair(PropertyKey.RESERVATION_CANCEL_REASON, cancelReason))
        trackEvent(EventName.RESERVATION_CANCEL_REASON_SELECTED, properties, protocols = 1)
    }

    override fun trackLocationPermission() {
        if (isTrackingDisabled()) return
        trackScreen("Map Landing", null)
    }

    override fun trackCreditUsed(refundOption: CreditSource) {
        if (isTrackingDisabled()) return
        val properties = Properties().putProperties(Pair(PropertyKey.RESERVATION_REFUND_OPTION, refundOption.label))
        trackEvent(EventName.RESERVATION_CANCEL_REFUND_OPTION_SELECTED, properties)
    }

    override fun trackLocationAuthorization(calloutShown: Boolean) {
        if (isTrackingDisabled()) return
        val properties = Properties().addProperty(Pair(PropertyKey.VERIFICATION_CALLOUT_SHOWN, calloutShown))
        trackScreen(ViewedScreen.PAST_RESERVATIONS.label, properties)
    }

    /**
     * Both flags are sent as the text true or false, not as booleans.
     */
    override fun trackNotificationPreference(weeklySelected: Boolean, monthlySelected: Boolean) {
        if (isTrackingDisabled()) return
        sendEvent(
            "Expense Report Email",
            Properties()
                .putValue("Weekly selected", weeklySelected.toString())
                .putValue("Monthly selected", monthlySelected.toString())
        )
    }

    /**
     * Sends cancel reservation tapped. The screen name is resolved through screenForName and is
     * null for other fragments. Lead time runs from the start time to now through
     * DurationCalculator.
     */
    override fun trackReservationDate(currentScreenName: String, startTime: Date, reservationType: String) {
        if (isTrackingDisabled()) return
        val millis = startTime.time
        val timeUntilReservation = DurationCalculator.diffMinutes(millis, System.currentTimeMillis())
        val properties = Properties()
            .addProperty(Pair(PropertyKey.CURRENT_SCREEN_NAME, screenForName(currentScreenName)?.label))
            .addProperty(Pair(PropertyKey.PARKING_TYPE, reservationType))
            .addProperty(Pair(PropertyKey.RESERVATION_LEAD_TIME, timeUntilReservation))
        trackEvent(EventName.CANCEL_RESERVATION_TAPPED, properties)
    }

    /**
     * Sends checkout started at the default event version 1. It carries the session, parking type,
     * screen, UTC start and end times, facility id (empty when there is none), airport, city and
     * price.
     */
    override fun startReservation(sessionId: String, searchType: SearchType, screenSource: ScreenName, sessionTokens: session.SessionTokens, startTime: Calendar, endTime: Calendar, facility: FacilityEntity?, airportCode: String?, city: String, price: Int) {
        if (isTrackingDisabled()) return
        val isoDateFormat = DateFormatter.getUtcFormat(DateFormatter.DATE_TIME_SECONDS_TIMEZONE)
        val properties = Properties().putProperties(
            PropertyKey.SESSION_ID to sessionId,
            PropertyKey.PARKING_TYPE to mapSearchType(searchType),
            PropertyKey.CURRENT_SCREEN_NAME to screenSource.label,
            PropertyKey.RESERVATION_START_TIME to isoDateFormat.format(startTime.time),
            PropertyKey.RESERVATION_END_TIME to isoDateFormat.format(endTime.time),
            PropertyKey.PRODUCT_ID to facility?.id?.toString().orEmpty(),
            PropertyKey.AIRPORT_CODE to airportCode,
            PropertyKey.CITY to city,
            PropertyKey.RESERVATION_PRICE to price,
        )
        trackEvent(EventName.CHECKOUT_STARTED, properties)
    }

    /**
     * Sends the parking pass screen only when the reservation was viewed; otherwise nothing is
     * sent.
     */
    override fun trackReservationDisplayed(isLoggedIn: Boolean, reservation: tracking.ReservationProperties, reservationViewed: Boolean, transactionInstructionNotice: List<app.model2.ReservationRedemptionInstructionModel>, reservationStatus: app.model2.ReservationModel.ReservationStatus) {
        if (isTrackingDisabled() || !reservationViewed) return
        val isoDateFormat = DateFormatter.getUtcFormat(DateFormatter.DATE_TIME_SECONDS_TIMEZONE)
        val properties = Properties().putProperties(
            PropertyKey.USER_LOGGED_IN to isLoggedIn,
            PropertyKey.RENTAL_ID to reservation.rentalId,
            PropertyKey.PARKING_TYPE to reservation.parkingType,
            PropertyKey.RESERVATION_PRICE to reservation.price,
            PropertyKey.RESERVATION_START_TIME to isoDateFormat.format(reservation.startTime),
            PropertyKey.RESERVATION_END_TIME to isoDateFormat.format(reservation.endTime),
            PropertyKey.PARKING_SPOT_ID_NEW to reservation.facilityId,
            PropertyKey.RESERVATION_STATUS to reservationStatus.label,
        )
        trackScreen(ViewedScreen.VIEWED_PARKING_PASS.label, properties)
    }

    /**
     * Sends prepay offer viewed at event version 2. Email and user_id are added only for a
     * logged-in user with an id.
     */
    @Suppress("LongParameterList")
    override fun trackVehicleSearch(campaignId: String, isEligible: Boolean, userLoggedIn: Boolean, email: String?, userId: Long?, linkSource: LinkSource?, operatorId: Long?, operatorName: String?, loyaltyName: String?) {
        if (isTrackingDisabled()) return
        val properties = Properties()
            .putValue("campaign_id", campaignId)
            .putValue("is_eligible", isEligible)
            .putValue("user_logged_in", userLoggedIn)
            .putValue("from_screen", linkSource?.label)
            .addProperty(
                Pair(
                    PropertyKey.LOYALTY_PROGRAM,
                    Properties().putProperties(
                        Pair(PropertyKey.CAMPAIGN_ID, campaignId),
                        Pair(PropertyKey.NAME, loyaltyName),
                        Pair(PropertyKey.OPERATOR_ID, operatorId),
                        Pair(PropertyKey.OPERATOR_NAME, operatorName)
                    )
                )
            )
        if (userLoggedIn && userId != null) {
            properties
                .putValue("email", email)
                .putValue("user_id", userId.toString())
        }

        trackEvent(EventName.PREPAY_OFFER_VIEWED, properties, protocols = 2)
    }

    /**
     * Experiment and variation ids may be null and are then sent as null.
     */
    override fun trackExperimentViewed(experimentName: String, variationName: String, experimentId: String?, variationId: String?) {
        if (isTrackingDisabled()) return
        val properties = Properties().putProperties(
            Pair(PropertyKey.EXPERIMENT_NAME, experimentName),
            Pair(PropertyKey.VARIATION_NAME, variationName),
            Pair(PropertyKey.EXPERIMENT_ID, experimentId),
            Pair(PropertyKey.VARIATION_ID, variationId)
        )
        trackEvent(EventName.EXPERIMENT_VIEWED, properties)
    }

    /**
     * Sends the saved place deleted event with the address type and the source screen.
     */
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

    /**
     * The nickname counts as populated only for custom places with a non-blank display name.
     */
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
        if (isTrackingDisabled()) return
        trackScreen("Viewed Shortcut Landing Page", null)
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

    /**
     * Missing comments are sent as an empty string; the prompts list goes as given.
     */
    override fun trackReviewSubmitted(
        comments: String?,
        prompts: List<String>,
        rating: Int,
        rentalId: Long,
        reviewId: Long,
        source: String
    ) {
        if (isTrackingDisabled()) return

        val properties = Properties().putProperties(
            PropertyKey.COMMENTS to comments.orEmpty(),
            PropertyKey.DEVICE_PLATFORM to "android",
            PropertyKey.PROMPTS to prompts,
            PropertyKey.RATING to rating,
            PropertyKey.RENTAL_ID to rentalId,
            PropertyKey.REVIEW_ID to reviewId,
            PropertyKey.SOURCE to source
        )
        trackEvent(EventName.REVIEW_SUBMITTED, properties, protocols = 1)
    }

    /**
     * Sends whichever EventName the caller gives, with no properties, at event version 1.
     */
    override fun trackReserveButtonTapped(eventName: EventName) {
        if (isTrackingDisabled()) return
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
        if (isTrackingDisabled()) return
        trackScreen("Search result", null)
    }

    /**
     * Sends the Spot Details screen. Currency comes from getCurrencyType2 and is empty when the
     * spot has none; event rate comes from hasNoRuleGroup().
     */
    override fun trackViewedSpotDetails(spot: Spot, searchType: SearchType, fromScreen: String, spotsLeftDisplayed: Boolean) {
        if (isTrackingDisabled()) return
        val properties = Properties().apply {
            spot?.let { putValue("spot id", it.id) }
        }
        val currencyType = spot?.let { getCurrencyType2(it) }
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

    /**
     * Saved places go out as a list trait through the debounced identify, not as an event.
     */
    override fun trackProductsSearched(savedPlaces: List<String>) {
        if (isTrackingDisabled()) return
        val properties = Traits()
            .putValue(PropertyKey.SAVED_PLACES.label, savedPlaces)

        sendTraits(properties)
    }

    /**
     * Converts lastLocation into Segment's location context with speed, accuracy, altitude and
     * coordinates. Returns null when lastLocation is null.
     */
    @Suppress("MissingPermission")
    private fun buildLocation(): AnalyticsContext.Location? {
        val currentLocation = lastLocation
        return if (currentLocation != null) {
            AnalyticsContext.Location()
                .putSpeed(currentLocation.speed.toDouble())
                .putValue("averageAccuracy", currentLocation.accuracy.toDouble())
                .putValue("altitude", currentLocation.altitude)
                .putLatitude(currentLocation.latitude)
                .putLongitude(currentLocation.longitude)
        } else {
            null
        }
    }

    override fun trackAccountCreated() {
        if (isTrackingDisabled()) return

        trackScreen(ViewedScreen.VERIFICATION_LINK_EXPIRED.label, null)
    }

    override fun trackSessionStarted() {
        if (isTrackingDisabled()) return

        trackEvent(EventName.CREATE_ACCOUNT_TAPPED)
    }

    override fun trackAddCurrentLocation() {
        if (isTrackingDisabled()) return

        trackScreen("Enter Search Location", null)
    }

    override fun trackVideoDirectionsViewed() {
        if (isTrackingDisabled()) return

        trackScreen("Viewed Video Directions Bottom Sheet", null)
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
        val type = getSignInMethod(signInMethodId)

        type?.let { properties.putValue("last_sign_in_method_shown", it.label) }
        trackScreen("Sign In", properties)
    }

    /**
     * Sends forced logout with the date of the last sign-in and the time since then in days: 36
     * hours after sign-in gives 1.5. The sign-in time is the one stored by trackSignInResult or
     * trackSignUp.
     */
    override fun trackCancelReasonSelected() {
        if (isTrackingDisabled()) return

        val dateFormat = DateFormatter.getUtcFormat(DateFormatter.DATE_SUBSCRIPTION_RESUME)
        val lastSignInMills = preferences.lastSignInDate
        val integerSessionLength = System.currentTimeMillis() - lastSignInMills
        val sessionLength = integerSessionLength.toFloat() / DateUtils.DAY_IN_MILLIS
        val loginDate = dateFormat.format(Date(lastSignInMills))

        val properties = Properties().addProperty(PropertyKey.LOGIN_DATE to loginDate)
            .addProperty(PropertyKey.SESSION_LENGTH to sessionLength)

        trackEvent(EventName.FORCED_LOGOUT, properties)
    }

    /**
     * The current Segment user id, or an empty string when tracking is disabled and the client was
     * never built.
     */
    override fun getSessionId(): String =
        if (isTrackingDisabled()) "" else analytics.analyticsContext.traits().currentId()

    /**
     * The Segment anonymous id, or the configured anonymous id when tracking is disabled.
     */
    override fun getUserEmail(): String {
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

        location?.let {
            properties.addProperty(PropertyKey.USER_LOCATION to it)
        }

        trackEvent(EventName.HELP_REQUESTED, properties)
    }

    /**
     * The agreement date goes out as UTC text, or null when absent.
     */
    fun trackSignUpLandingPageViewed(agreementDate: Date?) {
        if (isTrackingDisabled()) return

        val isoAgreementDate = agreementDate?.let {
            DateFormatter.getUtcFormat(DateFormatter.DATE_TIME_SECONDS_TIMEZONE).format(it)
        }
        val properties = Properties().apply {
            put("agreement_date", isoAgreementDate)
        }
        trackScreen(ViewedScreen.VERIFY_EMAIL_WITH_CODE.label, properties)
    }

    override fun trackTellMeMoreTapped(agreementDate: Date?) {
        if (isTrackingDisabled()) return

        val isoAgreementDate = agreementDate?.let {
            DateFormatter.getUtcFormat(DateFormatter.DATE_TIME_SECONDS_TIMEZONE).format(it)
        }
        val properties = Properties().apply {
            put("agreement_date", isoAgreementDate)
        }
        trackEvent(EventName.TELL_ME_MORE_TAPPED, properties)
    }

    /**
     * sign_info is added only when the code or the title has text.
     */
    override fun trackScan2PaySignInfo(info: SignInfo?) {
        if (isTrackingDisabled()) return

        val properties = Properties().apply {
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
            DateFormatter.getUtcFormat(DateFormatter.DATE_TIME_SECONDS_TIMEZONE).format(it)
        }
        val properties = Properties().apply {
            putValue("agreement_date", isoAgreementDate)
        }
        trackEvent(EventName.ONBOARD_COMPLETE_TAPPED, properties)
    }

    override fun trackSearchAppeared() {
        if (isTrackingDisabled()) return

        trackScreen(EventName.VIEWED_PLACE_MAP.label, null)
    }

    override fun trackCurrentLocationEntered() {
        if (isTrackingDisabled()) return

        trackScreen(EventName.VIEWED_CONFIRM_LOCATION.label, null)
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
        if (reservation != null) {
            val facility = reservation.facility
            properties.putProperties(
                PropertyKey.RESERVATION_ID to reservation.rentalId,
                PropertyKey.CITY to reservation.citySlug,
                PropertyKey.PARKING_SPOT_ID to facility?.facilityId,
                PropertyKey.PARKING_SPOT_NAME to facility?.name
            )
        }
        trackEvent(EventName.QR_TICKET_APPLIED, properties)
    }

    override fun trackVehicleUpdatedSuccess(reservation: Reservation, extendingOvernight: Boolean) {
        if (isTrackingDisabled()) return

        val properties = Properties().putProperties(
            PropertyKey.PRODUCT_ID to reservation.rentalId,
            PropertyKey.PRODUCT_CATEGORY to reservation.reservationType,
            PropertyKey.PRODUCT_NAME to reservation.facility?.name
        )
        trackEvent(EventName.VEHICLE_UPDATED, properties)
    }

    /**
     * Only the coach marks and shortcut sources send an event; the normal source sends nothing.
     */
    override fun trackReserveButtonTapped(source: ReserveButtonSource, reservation: Reservation?) {
        if (isTrackingDisabled()) return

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

    override fun setPushEnrollmentSource(source: PushEnrollmentSource) {
        // Do nothing in Segment
    }

    /**
     * The currency from getCurrencyType, or an empty string when the spot has none.
     */
    private fun getCurrencyType2(spot: Spot): String {
        val keepDefaultCurrency = environment.keepsDefaultCurrency()
        val currencyExtractor: (Spot) -> String? = if (keepDefaultCurrency) {
            { spot -> getCurrencyType(spot) }
        } else {
            { spot -> getCurrencyType(spot) }
        }

        return currencyExtractor(spot) ?: ""
    }

    /**
     * Sends reservation updated at event version 3, comparing the new reservation with the
     * previous one. Extra time purchased is the duration difference in minutes, price changed is
     * the price difference, and times updated is true when the start or end moved. Without a
     * previous reservation these are 0, 0 and false.
     */
    override fun trackReservationUpdated(userLoggedIn: Boolean, newReservation: Reservation, reservation: Reservation?, cancelled: Boolean, licensePlateUpdated: Boolean, vehicleUpdated: Boolean, overstayExtended: Boolean, method: PaymentMethod?, hasParkedCarProtection: Boolean, facilityCountry: String?) {
        if (isTrackingDisabled()) return

        // Start and end times here use the FULL date style, not the seconds-with-zone format of
        // the checkout events.
        val format = DateFormatter.getUtcFormat(DateFormat.FULL)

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

        // For example, a new reservation of 180 minutes replacing one of 120 gives 60.
        val overStayDuration =
            if (reservation != null) {
                durationMinutes -
                        DurationCalculator.diffMinutes(reservation.endTime, reservation.startTime)
            } else {
                0
            }
        val priceChangeDifference = if (reservation != null) {
            newReservation.price - reservation.price
        } else {
            0
        }

        val timesChanged = reservation != null &&
                (reservation.startTime != newReservation.startTime ||
                        reservation.endTime != newReservation.endTime)

        val latitude = lastLocation?.latitude
        val longitude = lastLocation?.longitude
        // The user location key is always present and is null when the coordinates are unknown.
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
        trackEvent(EventName.RESERVATION_UPDATED, baseProperties, protocols = 3)
    }

    /**
     * Stores the flag as text under the account created trait.
     */
    fun setLoggedIn2(loggedIn: Boolean) {
        putTrait(PropertyKey.ACCOUNT_CREATED, loggedIn.toString())
    }

  /**
   * Sends the home screen tile tapped event with title, link and label.
   */
  override fun trackSearchTagged(title: String, link: String, label: String) {
    if (isTrackingDisabled()) return

    val properties = Properties().putProperties(
      PropertyKey.TITLE to title,
      PropertyKey.LINK to link,
      PropertyKey.LABEL to label
    )
    trackEvent(EventName.HOME_SCREEN_TILE_TAPPED, properties)
  }

  /**
   * Each recommendation section becomes a title with its tiles' labels and links.
   */
  override fun trackProductsViewed(
    recommendations: List<HomeRecommendation>
  ) {
    if (isTrackingDisabled()) return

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
    // Total tiles across sections: sections with 3 and 4 tiles give 7, and an empty list gives 0.
    val numberOfTiles = recommendations.fold(0) { acc, i ->
      acc + i.tiles.size
    }
    val properties = Properties().putProperties(
      PropertyKey.SECTIONS to sections,
      PropertyKey.NUMBER_OF_TILES to numberOfTiles
    )

    trackEvent(EventName.HOME_SCREEN_TILE_VIEWED, properties)
  }

  /**
   * The campaign goes under the campaign id key and the description under the user email key.
   */
  override fun trackExperimentAssigned(campaign: String?, description: String?) {
    if (isTrackingDisabled()) return

    val properties = Properties().putProperties(
      PropertyKey.CAMPAIGN_ID to campaign,
      PropertyKey.USER_EMAIL to description
    )
    trackEvent(EventName.WRONG_ACCOUNT_ERROR_VIEWED, properties)
  }

  /**
   * Sends the key with a null value as a trait. A key that was never sent, or was already cleared,
   * counts as null in extraProperties, so identify drops the call.
   */
  override fun trackEmailUs(key: String) {
    if (isTrackingDisabled()) return

    Timber.d("unregisterSuper(%s)", key)
    val traits = Traits().putValue(key, null)
    sendTraits(traits)
  }

  /**
   * Returns without any call, Iterable included, when there is no user id. The ads opt-out flag is
   * inverted into an opt-in trait.
   */
  override fun sendIdentify(
    userId: String?,
    isSmsOptIn: Boolean,
    email: String?,
    adsOptOut: Boolean,
    userRunsTabActionValue: Int?
  ) {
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

  private fun identifyUser(
    userId: String,
    email: String?,
    isAdOptedIn: Boolean,
    userRunsTabActionValue: Int?,
    isSmsOptIn: Boolean
  ) {
    if (isTrackingDisabled()) return
    identify(
      userId,
      Traits().putEmail(email)
        .putValue(PropertyKey.RECEIVE_PERSONALIZED_ADS.label, isAdOptedIn)
        .putValue(PropertyKey.SMS_MARKETING_OPT_IN_SELECTED.label, isSmsOptIn)
        .putValue("user runs tab action", userRunsTabActionValue)
    )
  }

  /**
   * Stores the flag as text under HAS_VEHICLE_ON_FILE.
   */
  override fun setSmsOptIn(value: Boolean) {
    putTrait(PropertyKey.HAS_VEHICLE_ON_FILE, value.toString())
  }

  /**
   * Stores the flag as text under HAS_PAYMENT_ON_FILE.
   */
  override fun setAdsOptOut(value: Boolean) {
    putTrait(PropertyKey.HAS_PAYMENT_ON_FILE, value.toString())
  }

  /**
   * This runs even when tracking is disabled, since there is no isTrackingDisabled() check. The JSON
   * fields are registered under the "branch" super key.
   */
  override fun trackRawProperties(jsonObject: JSONObject) {
    val properties = jsonObject.jsonToMap()
    trackMapProperty(
      superKey = "branch",
      supers = properties
    )
  }

  /**
   * Stores the flag as text under HAS_LICENSE_PLATE_ON_FILE.
   */
  override fun setAnalyticsEnabled(value: Boolean) {
    putTrait(PropertyKey.HAS_LICENSE_PLATE_ON_FILE, value.toString())
  }

  /**
   * Sends products searched at event version 14. It carries the map center, filters, UTC start and
   * end times, search length and one entry per top result. Optional fields are added only when
   * non-null.
   */
  override fun trackSearchSession(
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

    val simpleDataFormat = DateFormatter.getUtcFormat(DateFormatter.DATE_TIME_SECONDS_TIMEZONE)
    val location = buildLocation()
    // Without an end date, the length covers one month from the start, so the search reports about
    // 672 to 744 hours depending on the month.
    val searchLength = calculateSearchLength(startDate, calculateSearchEndDate(startDate, endDate))

    // The filter properties hold only the filter name and stay empty when none is given.
    val properties = Properties()
    if (filterName != null) {
      properties.addProperty(PropertyKey.FILTER_NAME to filterName)
    }
    // City falls back to the text no_results.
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
        // Display price comes from getSpotPrice and total price from the first hourly rate, both
        // converted from cents. The end calendar is passed only when the search has an end date,
        // so spots in open-ended searches get no hours count.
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
    // The end time is reported only for non-monthly searches that have an end date.
    if (searchType != SearchType.MONTHLY && endDate != null) {
      val searchEndTime = simpleDataFormat.format(endDate)
      topSearchResults.addProperty(PropertyKey.SEARCH_END_TIME_UTC to searchEndTime)
    }

    if (!backendExperiments.isNullOrEmpty()) {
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
    // Each place type becomes its own object with the type under VALUE.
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
    trackEvent(EventName.PRODUCTS_SEARCHED, topSearchResults, protocols = 14)
  }

  /**
   * Sends product list filtered at event version 2 with the filters, map center, screen size in
   * pixels, a product list and the full spot result list.
   */
  override fun trackSearchFiltered(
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
    // Minutes from now to the start, truncated toward zero. Negative when the start is in the
    // past.
    val searchLeadTime = TimeUnit.MILLISECONDS.toMinutes(startDate.time - System.currentTimeMillis())
    // Sort is relevance when requested, otherwise null.
    val sort = if (relevanceSort) {
      "relevance"
    } else {
      null
    }

    // Unlike trackSearchSession, the computed end date is always passed to buildSpotProperties
    // here, so every spot gets an end calendar.
    val searchEndTime = calculateSearchEndDate(startDate, endTimeMs)
    val searchLength = calculateSearchLength(startDate, searchEndTime)

    val properties = Properties()
    selectedFilters.map { properties.addProperty(PropertyKey.FILTER_NAME to it) }
    if (navFilterName != null) {
      properties.addProperty(PropertyKey.FILTER_NAME to navFilterName)
    }
    // PRODUCTS lists each spot with its lowest price and quantity 1. TOP_SEARCH_RESULTS_LIST holds
    // the full spot properties plus the visual flag when the spot has one.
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

        spot.visualFlag?.let { addVisualFlag(flattenedProperties, it) }
        flattenedProperties
      },
      PropertyKey.VIA_QUICK_FILTER to navigatedFromQuickFilter,
      PropertyKey.SEARCH_VIEW_TYPE to viewType.label,
      PropertyKey.TOTAL_PRICE_TOGGLE_ON to totalPriceToggleOn
    )
    trackEvent(EventName.PRODUCT_LIST_FILTERED, productList, protocols = 2)
  }

  /**
   * The spot id goes under the rental id key and is left out when null.
   */
  override fun trackSpotIdSelected(spotId: Long?) {
    if (isTrackingDisabled()) return

    val properties = Properties().putPropertyIfNotNull(PropertyKey.RENTAL_ID to spotId)
    trackEvent(EventName.TAPPED_WATCHED_LATER, properties, protocols = 2)
  }

  override fun trackCheckoutSubmitted() {
    if (isTrackingDisabled()) return

    trackScreen(ScreenName.CANCELLATION_POLICY.label, null)
  }

  override fun trackSavedPlaceDeleted(type: SavedPlaceEntity.SavedPlaceType, isAddressFound: Boolean) {
    if (isTrackingDisabled()) return

    val properties = Properties().putProperties(
      PropertyKey.SAVED_PLACE_ADDRESS_TYPE to type.type,
      PropertyKey.SAVED_PLACE_ADDRESS_POPULATED to isAddressFound
    )
    trackEvent(EventName.SAVED_PLACE_TAPPED, properties)
  }

  /**
   * Sends the Android Auto parking pass screen. Status is upcoming when the start is in the future
   * and active otherwise. The server error code is sent under the user id key.
   */
  override fun trackReservationExtended(
    reservation: Reservation,
    email: String,
    serverErrorCode: Long
  ) {
    if (isTrackingDisabled()) return

    val type = when {
      reservation.isMonthly -> "monthly"
      reservation.isAirport -> "airport"
      else -> "transient"
    }
    // Minutes from now to the start, truncated. Negative once the reservation has started.
    val rentalLeadTime = TimeUnit.MILLISECONDS.toMinutes(reservation.startTime.time - System.currentTimeMillis())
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

    override fun trackHome() {
        if (isTrackingDisabled()) return
        trackEvent(EventName.BOOK_NEW_SPOT_TAPPED)
    }

    /**
     * Unlike the other tracking methods, this one does not check isTrackingDisabled() first.
     */
    override fun trackReservations(vararg reservations: Reservation) {
        // Throws on an empty array, like reduce does.
        val totalPrice = reservations.map { it.priceAfterDiscount }.reduce { total, price -> total + price }
        // One Branch content item per reservation: rental id as name, facility id as SKU (empty
        // when missing), quantity 1, and the discounted price converted from cents.
        val products = reservations.map {
            io.branch.indexing.BranchUniversalObject().setContentMetadata(
                io.branch.referral.util.ContentMetadata()
                    .setProductName(it.rentalId.toString())
                    .setSku(it.facility?.facilityId?.toString() ?: "")
                    .setQuantity(1.0)
                    .setPrice(it.priceAfterDiscount / 100.0, it.currencyType.toCurrencyCode())
            )
        }

        // Currency and coupon come from the first reservation only. Revenue is the summed
        // discounted price in currency units, so 1500 and 2500 give 40.0.
        io.branch.referral.util.BranchEvent(io.branch.referral.util.BRANCH_STANDARD_EVENT.PURCHASE)
            .setCurrency(reservations.first().currencyType.toCurrencyCode())
            .setCoupon(reservations.first().promoCode)
            .setRevenue(totalPrice / 100.0)
            .addContentItems(products)
            .logEvent(context)
    }

    /**
     * Sends availability check at event version 2. Parking type follows mapSearchType, the end
     * time is left out for monthly searches, and optional fields are added only when present.
     */
    override fun trackAvailabilityCheck(searchId: String, searchType: SearchType, query: String?, currentScreenName: ScreenName, sessionId: String, startDate: Calendar, endDate: Calendar, spot: Spot?, eventId: Long?, destinationAirportCode: String?, city: String?, destinationId: Long?, googlePlacesId: String?, powerBooking: Boolean, totalPrice: Int?, couponCode: String?, searchedSpotTitle: String?, pricebookId: Long?) {
        if (isTrackingDisabled()) return
        val dateFormat = DateFormatter.getUtcFormat(DateFormatter.DATE_TIME_SECONDS_TIMEZONE)
        val supportedSearchType = mapSearchType(searchType)
        val pricebookIdString = pricebookId?.toString()
        val searchStartTimeUtc = startDate?.let { dateFormat.format(it.time) }
        val searchEndTimeUtc = if (searchType != SearchType.MONTHLY) {
            endDate?.let { dateFormat.format(it.time) }
        } else {
            null
        }
        // Without a spot, the pricebook id text is used as the parking spot id and the searched
        // title as the spot name.
        val parkingSpotId = spot?.id ?: pricebookIdString
        val spotName = spot?.title ?: searchedSpotTitle

        val product = Properties().putProperties(
            PropertyKey.PRODUCT_CATEGORY to supportedSearchType,
            PropertyKey.PRODUCT_NAME to searchedSpotTitle,
            PropertyKey.PRODUCT_PRICE to totalPrice,
            PropertyKey.PRODUCT_ID to pricebookIdString,
            PropertyKey.PRODUCT_QUANTITY to 1
        )
        // The coupon goes on the product entry, not on the event.
        if (couponCode != null) product.putCoupon(couponCode)

        val productProperties = Properties()
            .putProperties(
                PropertyKey.CURRENT_SCREEN_NAME to currentScreenName.label,
                PropertyKey.OVERSIZED_VEHICLE to (spot?.hasOversizeFee ?: false),
                PropertyKey.PARKING_SPOT_ID to parkingSpotId,
                PropertyKey.PARKING_SPOT_NAME to spotName,
                PropertyKey.PARKING_TYPE to supportedSearchType,
                PropertyKey.POWER_BOOKING to powerBooking,
                PropertyKey.PRODUCTS to arrayOf(product),
                PropertyKey.SEARCH_ID to searchId,
                PropertyKey.SESSION_ID to sessionId
            )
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
        val location = buildLocation()
        if (location != null) {
            productProperties.addProperty(PropertyKey.USER_LOCATION to location)
        }

        trackEvent(EventName.AVAILABILITY_CHECK, productProperties, protocols = 2)
    }

    override fun trackSearchQuery(fromScreen: String) {
        if (isTrackingDisabled()) return
        sendEvent(
            "Started Business Onboarding",
            Properties().putValue("from screen", fromScreen)
        )
    }

    /**
     * Like the other tracking methods, this returns early while tracking is disabled.
     */
    override fun trackAttribute(email: String, roktEvent: String) {
        if (isTrackingDisabled()) return
        val properties = Properties().putProperties(
            PropertyKey.DEVICE_PLATFORM to "android",
            PropertyKey.USER_EMAIL to email,
            PropertyKey.ROKT_EVENT to roktEvent
        )
        trackEvent(
            event = EventName.ROKT_AD_CLICKED,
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
            protocols = 2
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

    /**
     * Sends the parking pass screen with the redemption type, the status, the license plate button
     * state and the ad flags.
     */
    override fun trackReservationAction(url: String, reservation: Reservation, isRoktEmbeddedAdShown: Boolean, isAdNoTargeting: Boolean) {
        if (isTrackingDisabled()) return
        val rentalLeadTime = TimeUnit.MILLISECONDS.toMinutes(reservation.startTime.time - System.currentTimeMillis())
        // The first match wins: Bluetooth, then barcode, then a required license plate; otherwise
        // the rental id.
        val redemptionType = when {
            reservation.isBluetoothReservation -> EntryMethod.ONE_TAP
            reservation.displayBarcode -> EntryMethod.QR_CODE
            reservation.facility?.isLicensePlateRequired == true -> EntryMethod.LICENSE_PLATE
            else -> EntryMethod.RENTAL_ID
        }
        // A reservation whose end has passed counts as past even if it was cancelled. After that
        // come cancelled, then upcoming when the start is ahead, and otherwise active.
        val reservationStatus = when {
            isPast(reservation.endTime) -> ReservationStatus.PAST
            reservation.isCancelledOrRefunded -> ReservationStatus.CANCELLED
            isFuture(reservation.startTime) -> ReservationStatus.UPCOMING
            else -> ReservationStatus.ACTIVE
        }
        val description = when {
            reservation.isMonthly -> "monthly"
            reservation.isAirport -> "airport"
            else -> "transient"
        }
        // The button is shown only for an active transient reservation at a facility that requires
        // a plate, when the plate is not yet known.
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
        trackEvent(EventName.PARKING_PASS_CLICK, properties, protocols = 3)
    }

    /**
     * The event is named for credit at checkout and carries the flag under APPLY_CREDIT.
     */
    override fun trackCreditAtCheckoutToggled(enabled: Boolean) {
        if (isTrackingDisabled()) return
        val properties = Properties().putProperties(
            PropertyKey.APPLY_CREDIT to enabled
        )
        trackEvent(EventName.TOGGLE_CREDIT_AT_CHECKOUT, properties, protocols = 1)
    }

    /**
     * CAD maps to Branch's CAD; every other currency is reported as USD.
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

    /**
     * Fine location permission gives full accuracy and coarse-only gives reduced accuracy. Neither
     * gives denied, with no accuracy trait set.
     */
    override fun initialize(context: Context) {
        if (isTrackingDisabled()) return
        val permissionFineLocation = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
        val permissionCoarseLocation = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
        if (permissionFineLocation == PackageManager.PERMISSION_GRANTED) {
            putTrait(EventTracker.PropertyKey.LOCATION_ACCURARY_AUTHORIZATION, "full accuracy")
            putTrait(EventTracker.PropertyKey.LOCATION_AUTHORIZATION, "authorized when in use")
        } else if (permissionCoarseLocation == PackageManager.PERMISSION_GRANTED) {
            putTrait(EventTracker.PropertyKey.LOCATION_ACCURARY_AUTHORIZATION, "reduced accuracy")
            putTrait(EventTracker.PropertyKey.LOCATION_AUTHORIZATION, "authorized when in use")
        } else {
            putTrait(EventTracker.PropertyKey.LOCATION_AUTHORIZATION, "denied")
        }
    }

    override fun setLoggedIn(isLoggedIn: Boolean) {
        trackProperty("user logged in", isLoggedIn.toString())
        // Runs even when tracking is disabled, since only trackProperty checks isTrackingDisabled().
        if (isLoggedIn) onUserLoggedIn(isLoggedIn)
    }

    /**
     * Sets one text trait through the debounced identify; setLoggedIn uses it for the logged-in
     * state.
     */
    override fun trackProperty(key: String, value: String) {
        if (isTrackingDisabled()) return
        Timber.d("registerSuper(key: %s, value: %s)", key, value)
        val traits = Traits()
            .putValue(key, value)
        sendTraits(traits)
    }

    /**
     * Stored before the tracking check, so the inherited lastLocation stays current even while
     * tracking is off. With tracking on, it also becomes the location in Segment's context.
     */
    override fun updateLocation(location: Location) {
        lastLocation = location
        if (isTrackingDisabled()) return
        analytics.analyticsContext.putLocation(buildLocation())
    }

    override fun trackSearchSuggestionSelected(parkingType: String, rawText: String, description: String, placeId: String?, eventId: String?) {
        if (isTrackingDisabled()) return
        val properties = Properties().putProperties(Pair(EventTracker.PropertyKey.PARKING_TYPE, parkingType),
            Pair(EventTracker.PropertyKey.USER_RAW_TEXT, rawText),
            Pair(EventTracker.PropertyKey.DESCRIPTION, description),
        )
        if (placeId != null){
            properties.addProperty(Pair(EventTracker.PropertyKey.PLACE_ID, placeId))
        }
        if (eventId != null){
            properties.addProperty(Pair(EventTracker.PropertyKey.EVENT_ID, eventId))
        }
        trackEvent(EventName.SEARCH_SUGGESTION_SELECTED, properties)
    }

    /**
     * Calls Segment directly. It skips the debounce and the repeat check in identify and does not
     * record the value in extraProperties.
     */
    override fun trackListProperty(key: String, value: List<*>) {
        if (isTrackingDisabled()) return
        val traits = Traits().apply {
            putValue(key, value)
        }
        analytics.identify(traits)
    }

    override fun trackLocationPermissionDenied() {
        if (isTrackingDisabled()) return
        trackEvent(EventName.FTE_LOGIN_TAPPED)
    }

    /**
     * Also sends straight to Segment, with the map under superKey, and no debounce or repeat
     * check.
     */
    override fun trackMapProperty(superKey: String, supers: Map<String, *>) {
        if (isTrackingDisabled()) return
        Timber.d("registerSupers(super key: %s, value: %s)", superKey, supers.toString())
        val traits = Traits()
            .putValue(superKey, supers)
        analytics.identify(null, traits, null)
    }

    /**
     * Sends user signed out with the auth type label, then trackAppBackgrounded resets the
     * session. The event goes first so that it still carries the current user.
     */
    override fun trackRatingSelected(tab: Int?) {
        if (isTrackingDisabled()) return
        val properties = Properties()
            .putValue(EventTracker.PropertyKey.ACCOUNT_AUTH_TYPE.label, getSignInMethod(tab)?.label)
        trackEvent(EventName.USER_SIGNED_OUT, properties)
        trackAppBackgrounded()
    }

    override fun trackKeyValue(model: String, make: String) {
        if (isTrackingDisabled()) return
        val properties = Properties().putProperties(Pair(EventTracker.PropertyKey.VEHICLE_MAKE, make),
            Pair(EventTracker.PropertyKey.VEHICLE_MODEL, model),
        )
        trackEvent(EventName.SELECT_VEHICLE_IN_SEARCH, properties, protocols = 1)
    }

    /**
     * Start and end go as Date objects. The current price is converted from cents to currency
     * units, so 1999 gives 19.99.
     */
    override fun trackRatesLoaded(searchId: String, searchType: SearchType, searchQuery: String, screenName: EventTracker.ScreenName, sessionId: String, startTime: Calendar, endTime: Calendar, spot: Spot?, eventId: Long?, airportIataCode: String?, originCity: String?, destinationId: Long?, googlePlaceId: String?, isRestricted: Boolean, currentPrice: Int?, vendorName: String?, venueId: Long?) {
        if (isTrackingDisabled()) return
        trackEvent(
            EventName.RATES_LOADED,
            Properties().apply {
                putValue("search_id", searchId)
                putValue("parking_type", mapSearchType(searchType))
                putValue("search_query", searchQuery)
                putValue("screen_name", screenName.label)
                putValue("session_id", sessionId)
                putValue("start_time", startTime.time)
                putValue("end_time", endTime.time)
                putValue("spot_id", spot?.id)
                putValue("event_id", eventId)
                putValue("airport_iata_code", airportIataCode)
                putValue("origin_city", originCity)
                putValue("destination_id", destinationId)
                putValue("google_place_id", googlePlaceId)
                putValue("is_restricted", isRestricted)
                putValue("current_price", currentPrice?.div(100.0))
                putValue("vendor_name", vendorName)
                putValue("venue_id", venueId)
            }
        )
    }

    /**
     * Sends map adjusted at event version 2 with the map center and corners, filters, screen size
     * and spot results.
     */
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
        // Open-ended searches use one month from the start as the end, both for the search length
        // and for each spot's hours count.
        val searchEnd = calculateSearchEndDate(startDate, end)
        val searchLength = calculateSearchLength(startDate, searchEnd)
        val displayMetrics = context.resources.displayMetrics
        val leadTimeMinutes = TimeUnit.MILLISECONDS.toMinutes(startDate.time - System.currentTimeMillis())
        val sortBy = if (hasSortBy) "relevance" else null
        val location = buildLocation()
        // The map center comes from the given current location, with null coordinates when it is
        // missing; the corners follow the same rule.
        val currentLocationParams = Properties().putProperties(Pair(EventTracker.PropertyKey.LATITUDE, currentLocation?.latitude),
            Pair(EventTracker.PropertyKey.LONGITUDE, currentLocation?.longitude),
        )
        val upperLeftParams = Properties().putProperties(Pair(EventTracker.PropertyKey.LATITUDE, upperLeft?.latitude),
            Pair(EventTracker.PropertyKey.LONGITUDE, upperLeft?.longitude),
        )
        val lowerRightParams = Properties().putProperties(Pair(EventTracker.PropertyKey.LATITUDE, lowerRight?.latitude),
            Pair(EventTracker.PropertyKey.LONGITUDE, lowerRight?.longitude),
        )
        val filtersParams = filters?.map { filter ->
            Properties().addProperty(Pair(EventTracker.PropertyKey.FILTER_NAME, filter)
            )
        }
        // Null spots stay as null entries, so the other spots keep their ranks.
        val spotsParams = spots?.mapIndexed { index, spot ->
            spot?.let {
                val spotPrice = getSpotPrice(spot) / 100.0
                val totalPrice = spot.hourlyRates.firstOrNull()?.totalPrice?.div(100.0) ?: 0.0
                buildSpotProperties(index, spot, startDate.toCalendar(), searchEnd.toCalendar(), spotPrice, totalPrice).also { properties ->
                    spot.visualFlag?.let {
                        addVisualFlag(properties, it)
                    }
                }
            }
        }
        // City and user location are added afterwards, and only when known.
        val params = Properties().putProperties(Pair(EventTracker.PropertyKey.ACTION_TYPE, mapSearchAction(actionType).label),
            Pair(EventTracker.PropertyKey.ACTION_ID, actionId),
            Pair(EventTracker.PropertyKey.AVAILABILITY_CHECK, availabilityCheck),
            Pair(EventTracker.PropertyKey.FILTERS_SELECTED, filtersParams),
            Pair(EventTracker.PropertyKey.DEVICE_PLATFORM, "android"),
            Pair(EventTracker.PropertyKey.QUERY, query),
            Pair(
                EventTracker.PropertyKey.SCREEN_DIMENSIONS,
                Properties().putProperties(Pair(EventTracker.PropertyKey.WIDTH, displayMetrics.widthPixels),
                    Pair(EventTracker.PropertyKey.HEIGHT, displayMetrics.heightPixels),
                ),
            ),
            Pair(EventTracker.PropertyKey.SEARCH_ID, searchId),
            Pair(EventTracker.PropertyKey.SEARCH_LEAD_TIME, leadTimeMinutes),
            Pair(EventTracker.PropertyKey.SEARCH_LENGTH, searchLength),
            Pair(EventTracker.PropertyKey.SORT_BY, sortBy),
            Pair(EventTracker.PropertyKey.MAP_CENTER, currentLocationParams),
            Pair(
                EventTracker.PropertyKey.MAP_COORDINATES,
                Properties().buildMapCoordinates(
                    Pair(EventTracker.BoundsCorner.NORTHEAST, upperLeftParams),
                    Pair(EventTracker.BoundsCorner.SOUTHWEST, lowerRightParams),
                ),
            ),
            Pair(EventTracker.PropertyKey.PARKING_TYPE, mapSearchType(searchType)),
            Pair(EventTracker.PropertyKey.SEARCH_ID, searchId),
            Pair(EventTracker.PropertyKey.TOP_SEARCH_RESULTS_LIST, spotsParams),
            Pair(EventTracker.PropertyKey.TOTAL_PRICE_TOGGLE_ON, hasTotalPrice),
        ).also { props ->
            city?.let { props.addProperty(Pair(EventTracker.PropertyKey.CITY, city)) }
            location?.let { props.addProperty(Pair(EventTracker.PropertyKey.USER_LOCATION, location)) }
        }
        trackEvent(EventName.MAP_ADJUSTED, params, protocols = 2)
    }

    override fun trackBackgroundService(services: EventTracker.BackgroundService) {
        if (isTrackingDisabled()) return
        val properties = Properties().putProperties(Pair(EventTracker.PropertyKey.SERVICE_STARTED, services.label),
        )
        trackEvent(EventName.SERVICE_STARTED, properties)
    }

    override fun trackScreenAction(actionType: String?, currentScreen: ScreenName, header: String, message: String) {
        if (isTrackingDisabled()) return
        val properties = Properties().putProperties(Pair(EventTracker.PropertyKey.ACTION_TYPE, actionType),
            Pair(EventTracker.PropertyKey.CURRENT_SCREEN_NAME, currentScreen.label),
            Pair(EventTracker.PropertyKey.MODAL_HEADER, header),
            Pair(EventTracker.PropertyKey.MODAL_MESSAGE, message),
        )
        trackEvent(EventName.MODAL_TRACKED, properties)
    }

    override fun trackTabSelected(usePhoneNumber: Int) {
        if (isTrackingDisabled()) return
        sendEvent(
            "Sign In Method Tapped",
            Properties().putProperties(Pair(EventTracker.PropertyKey.SIGN_IN_OPTION_SELECTED, getSignInMethod(usePhoneNumber)?.label),
            ),
        )
    }

    override fun trackRebookSearch(location: EventTracker.SearchMode, spotId: Long, parkingSpotName: String) {
        if (isTrackingDisabled()) return
        val properties = Properties().putProperties(Pair(EventTracker.PropertyKey.CURRENT_SCREEN_NAME, location.label),
            Pair(EventTracker.PropertyKey.PARKING_SPOT_ID_NEW, spotId),
            Pair(EventTracker.PropertyKey.PARKING_SPOT_NAME, parkingSpotName),
        )
        trackEvent(EventName.NEARBY_SPOTS_TAPPED, properties)
    }

    /**
     * Sign-in flow, in order: identify with the user's traits, the logged-in trait, the signed-in
     * event at version 2, the Crashlytics user id and social provider, and finally the sign-in
     * time that trackCancelReasonSelected reads later.
     */
    override fun trackSignInResult(
        id: String,
        isNewUser: Boolean,
        email: String,
        isVerified: Boolean,
        authNetwork: AuthNetwork?,
        passwordless: Boolean?,
    ) {
        if (isTrackingDisabled()) return
        val socialSignIn = getSearchProvider(authNetwork)?.label
        Timber.d("trackSignedIn(id: %s, email: %s, isVerified: %s)", id, email, isVerified.toString())
        val properties = Properties().putProperties(Pair(EventTracker.PropertyKey.USER_EMAIL, email)
        ).also { props ->
            props.addProperty(Pair(EventTracker.PropertyKey.PASSWORDLESS, passwordless))
            getSearchProvider(authNetwork)?.let { provider ->
                props.addProperty(Pair(EventTracker.PropertyKey.SOCIAL_SIGNIN, provider.label))
            }
        }

        // Push state is read from NotificationManagerCompat at sign-in time.
        trackIdentify(id, email, isVerified, authNetwork?.networkType, NotificationManagerCompat.from(context).areNotificationsEnabled())
        setLoggedIn(true)
        trackEvent(EventName.USER_SIGNED_IN, properties, protocols = 2)
        crashlytics.setUserId(id)
        if (socialSignIn != null){
            crashlytics.setCustomKey("Social Sign In", socialSignIn)
        }
        preferences.lastSignInDate = System.currentTimeMillis()
    }

    override fun trackPushNotification(rentalId: Long, notificationType: String) {
        if (isTrackingDisabled()) return
        sendEvent(
            "Push Notifications",
            Properties()
                .putValue("rental id", rentalId)
                .putValue("push notification sent", notificationType)
                .putValue("notification group", "reservation notices"),
        )
    }

    /**
     * Signs the user out of Crashlytics, Segment and Iterable. The Crashlytics id is cleared,
     * Segment is reset, the repeat cache is cleared, the logged-in trait is set to false and the
     * Iterable user is logged out. The log line runs before the tracking check.
     */
    override fun trackAppBackgrounded() {
        Timber.i("trackSignedOut()")
        if (isTrackingDisabled()) return
        crashlytics.setUserId("")
        analytics.reset()
        // Cleared before setLoggedIn(false), so identify does not treat the false value as a
        // repeat and queues it.
        extraProperties.clear()
        setLoggedIn(false)
        IterableApi.getInstance().logoutUser()
    }

    override fun trackRatingDismissed() {
        if (isTrackingDisabled()) return
        sendEvent(
            "Modal",
            Properties()
                .putValue("modal_name", "oversize interstitial")
                .putValue("action_taken", "close"),
        )
    }

    /**
     * Same order as trackSignInResult, without the Crashlytics calls. The signed-up event carries
     * the social provider and the location when known.
     */
    override fun trackSignUp(
        id: String,
        isNewUser: Boolean,
        email: String,
        isVerified: Boolean,
        authNetwork: AuthNetwork?
    ) {
        if (isTrackingDisabled()) return
        Timber.d("trackSignedUp(id: %s, email: %s, isVerified: %s)", id, email, isVerified.toString())
        val properties = Properties().putProperties(Pair(EventTracker.PropertyKey.USER_EMAIL, email),
        ).also { props ->
            getSearchProvider(authNetwork)?.let { provider ->
                props.addProperty(Pair(EventTracker.PropertyKey.SOCIAL_SIGNUP, provider.label))
            }
            buildLocation()?.let { location ->
                props.addProperty(Pair(EventTracker.PropertyKey.USER_LOCATION, location))
            }
        }
        trackIdentify(id, email, isVerified, authNetwork?.networkType, NotificationManagerCompat.from(context).areNotificationsEnabled())
        setLoggedIn(true)
        trackEvent(EventName.USER_SIGNED_UP, properties)
        preferences.lastSignInDate = System.currentTimeMillis()
    }

    override fun trackTermsAccepted() {
        if (isTrackingDisabled()) return
        trackScreen(EventTracker.ViewedScreen.VIEWED_ACCOUNT_VERIFICATION_SCREEN.label, null)
    }

    override fun trackAccountDeleted() {
        if (isTrackingDisabled()) return
        sendEvent(
            "Modal",
            Properties()
                .putValue("modal_name", "oversize interstitial")
                .putValue("action_taken", "next"),
        )
    }

    /**
     * Sends Silent Error with the category, the message and the code.
     */
    override fun trackVerification(category: VerificationType, message: String, code: String) {
        if (isTrackingDisabled()) return
        val properties = Properties()
        properties.putValue("category", category.label)
            .putValue("message", message)
        if (code != null) { properties.putValue("code", code) }
        sendEvent(
            "Silent Error",
            properties,
        )
    }

    override fun trackVerifyLaterTapped(isOnBackPress: Boolean) {
        if (isTrackingDisabled()) return
        val properties = Properties().addProperty(Pair(EventTracker.PropertyKey.BACK_BUTTON_TAPPED, isOnBackPress),
        )
        trackEvent(EventName.VERIFY_LATER_TAPPED, properties, protocols = 2)
    }

    override fun trackMapOpened() {
        if (isTrackingDisabled()) return
        sendEvent(
            "Modal",
            Properties()
                .putValue("modal_name", "oversize interstitial")
                .putValue("action_taken", "skip"),
        )
    }

    override fun trackPlatformEvent(fromScreen: String, isSmsMarketing: Boolean, isSmsTransactional: Boolean) {
        if (isTrackingDisabled()) return
        val properties = Properties().putProperties(Pair(EventTracker.PropertyKey.INITIATED_FROM_SCREEN, fromScreen),
            Pair(EventTracker.PropertyKey.SMS_MARKETING_OPT_IN_SELECTED, isSmsMarketing),
            Pair(EventTracker.PropertyKey.SMS_TRANSACTIONAL_OPT_IN_SELECTED, isSmsTransactional),
        )
        trackEvent(EventName.SMS_OPT_IN, properties)
    }

    /**
     * Lead time in minutes from now to the start, truncated.
     */
    override fun trackReservationChanged(reservation: Reservation, email: String, userId: Long) {
        if (isTrackingDisabled()) return
        val parkingType = when {
            reservation.isMonthly -> "monthly"
            reservation.isAirport -> "airport"
            else -> "transient"
        }
        val duration = reservation.startTime.time - Date().time
        val minutes = TimeUnit.MILLISECONDS.toMinutes(duration)
        val params = Properties().putProperties(Pair(EventTracker.PropertyKey.RENTAL_LEAD_TIME, minutes),
            Pair(EventTracker.PropertyKey.USER_EMAIL, email),
            Pair(EventTracker.PropertyKey.USER_ID, userId),
            Pair(EventTracker.PropertyKey.PARKING_TYPE, parkingType),
        )
        trackEvent(EventName.ANDROID_AUTO_NAVIGATION_CLICKED, params)
    }

    /**
     * Only flags set to true and a given email become traits. With none of them, the traits are
     * empty and identify drops the call.
     */
    private fun updateUserTraits(
        businessProfileEmail: String? = null,
        screenTracked: Boolean = false,
        sessionStarted: Boolean = false,
        buttonTapped: Boolean = false,
        appOpened: Boolean = false
    ) {
        if (isTrackingDisabled()) return
        val traits = Traits()
        businessProfileEmail?.let { traits.putValue("business profile email", it) }
        if (screenTracked) traits.putValue("screen tracked", true)
        if (sessionStarted) traits.putValue("session started", true)
        if (buttonTapped) traits.putValue("button tapped", true)
        if (appOpened) traits.putValue("app opened", true)
        sendTraits(traits)
    }

    /**
     * Sends Preferences Updated with only the arguments that were given.
     */
    private fun sendPreferences(
        privacyLinkTapped: Boolean? = null,
        personalizedAds: Boolean? = null,
        sharingChange: EventTracker.Companion.SpotFavoriteChange? = null,
        favoriteChange: EventTracker.Companion.SpotFavoriteChange? = null,
        expectedCardNumber: Int? = null
    ) {
        if (isTrackingDisabled()) return
        val properties = Properties()
        privacyLinkTapped?.let { properties.putValue("privacy link tapped", it) }
        personalizedAds?.let { properties.addProperty(PropertyKey.RECEIVE_PERSONALIZED_ADS to it) }
        sharingChange?.let { properties.putValue("sharing change", it.label) }
        favoriteChange?.let { properties.putValue("favorite change", it.label) }
        expectedCardNumber?.let { properties.putValue("expected card number", it) }
        sendEvent("Preferences Updated", properties)
    }

    private fun sendPasswordReset(isEntered: Boolean) {
        if (isTrackingDisabled()) return
        sendEvent("Password Reset", Properties().putValue("email entered", isEntered))
    }

    private fun onUserLoggedIn(loggedIn: Boolean) {
        // Crash reports carry the signed-in state, also while tracking is disabled.
        crashlytics.setCustomKey("user logged in", loggedIn)
    }

    override fun trackGuestPurchase(renterId: String, sessionId: String, sourceScreen: String?) {
        if (isTrackingDisabled()) return
        sendEvent("Guest Purchase", Properties().putValue("renter_id", renterId).putValue("session_id", sessionId).putValue("source", sourceScreen))
    }

    override fun trackHelpTapped() {
        if (isTrackingDisabled()) return
        sendEvent("Help Tapped")
    }

    override fun trackItemSelected(position: Int) {
        if (isTrackingDisabled()) return
        sendEvent("Item Selected", Properties().putValue("position", position))
    }

    override fun trackSearchLanded() {
        if (isTrackingDisabled()) return
        trackEvent(EventName.SEARCH_LANDED)
    }

    override fun trackSessionEnded() {
        if (isTrackingDisabled()) return
        sendEvent("Session Ended")
    }

    override fun trackFteSkipped() {
        if (isTrackingDisabled()) return
        sendEvent("FTE Skipped")
    }

    override fun trackLicensePlateReminderPrompt(success: Boolean) {
        if (isTrackingDisabled()) return
        sendEvent("License Plate Reminder Prompt", Properties().putValue("success", success))
    }

    /**
     * Each of these setters stores one text trait through putTrait, which returns at once when
     * tracking is disabled.
     */
    override fun setHasPaymentMethod(value: Boolean) = putTrait(PropertyKey.HAS_PAYMENT_ON_FILE, value.toString())

    override fun setHasLicensePlate(value: Boolean) = putTrait(PropertyKey.HAS_LICENSE_PLATE_ON_FILE, value.toString())

    override fun setLicensePlate(value: String) = putTrait(PropertyKey.DEFAULT_LICENSE_PLATE, value)

    override fun setHasVehicle(value: Boolean) = putTrait(PropertyKey.HAS_VEHICLE_ON_FILE, value.toString())

    override fun setVehicleDescription(value: String) = putTrait(PropertyKey.DEFAULT_VEHICLE, value)

    override fun setPhoneNumber(value: String) = putTrait(PropertyKey.DEFAULT_PHONE_NUMBER, value)

    override fun setPaymentType(value: String) = putTrait(PropertyKey.PAYMENT_TYPE, value)

    /**
     * Saved places go out as a list trait through the debounced identify.
     */
    override fun setSavedPlaces(value: List<String>) {
        if (isTrackingDisabled()) return
        sendTraits(Traits().putValue(PropertyKey.SAVED_PLACES.label, value))
    }

    /**
     * The session is left out when null.
     */
    override fun trackSearchResultsList(session: Long?) {
        if (isTrackingDisabled()) return
        sendEvent("Search Results List", Properties().putPropertyIfNotNull(PropertyKey.SESSION_ID to session))
    }

    override fun trackNudgeTriggered(source: String) {
        if (isTrackingDisabled()) return
        sendEvent("Nudge Triggered", Properties().addProperty(PropertyKey.SOURCE to source))
    }

    override fun trackNudgeDismissed(label: String) {
        if (isTrackingDisabled()) return
        sendEvent("Nudge Dismissed", Properties().putValue("label", label))
    }

    override fun trackScanToPayHelpTapped(code: String) {
        if (isTrackingDisabled()) return
        sendEvent("Scan2Pay Help Tapped", Properties().addProperty(PropertyKey.SCAN2PAY_CODE to code))
    }

    /**
     * The caller's name becomes the event name, and the time goes under duration.
     */
    override fun trackDuration(time: Long, eventName: String) {
        if (isTrackingDisabled()) return
        sendEvent(eventName, Properties().putValue("duration", time))
    }

    override fun trackQuickRebookViewed(reservation: Reservation, searchType: SearchType) {
        if (isTrackingDisabled()) return
        trackEvent(
            EventName.QUICK_REBOOK_VIEWED,
            Properties().putProperties(
                PropertyKey.RESERVATION_ID to reservation.rentalId,
                PropertyKey.PARKING_TYPE to mapSearchType(searchType)
            )
        )
    }

    /**
     * The date goes out as UTC text with seconds and time zone.
     */
    override fun trackDateSelected(source: String, date: Date, screenName: String) {
        if (isTrackingDisabled()) return
        sendEvent(
            "Date Selected",
            Properties().putProperties(
                PropertyKey.SOURCE to source,
                PropertyKey.CURRENT_SCREEN_NAME to screenName
            ).putValue("date", DateFormatter.getUtcFormat(DateFormatter.DATE_TIME_SECONDS_TIMEZONE).format(date))
        )
    }

    override fun trackBusinessDefaultPaymentScreenViewed(fromScreen: String) {
        if (isTrackingDisabled()) return
        sendEvent("Business Default Payment Screen Viewed", Properties().putValue("from_screen", fromScreen))
    }

    override fun trackCreditUsed(used: Boolean) {
        if (isTrackingDisabled()) return
        sendEvent("Credit Toggled", Properties().putValue("credit_used", used))
    }

    override fun trackPurchaseFsa() {
        if (isTrackingDisabled()) return
        sendEvent("FSA Card Removed")
    }

    override fun trackCreditCardRemoved() {
        if (isTrackingDisabled()) return
        sendEvent("Credit Card Removed")
    }

    override fun trackScreenAction(fromScreen: String) {
        if (isTrackingDisabled()) return
        sendEvent("Payment Onboarding Viewed", Properties().putValue("from_screen", fromScreen))
    }
}
