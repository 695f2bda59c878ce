package app.analytics

import android.content.Context
import android.content.SharedPreferences
import app.booking.util.logThrowable
import callbacks.ActionCallback
import app.experiments.ExperimentClient
import com.ixlelix.android.datamodel.Reservation
import com.ixlelix.android.utility.AppPreferences

/**
 * Control flow type of experimental features and project toggles.
 *
 * If you want to include a new, unique project flag add it to the features list.
 */
open class ExperimentFlags(
    context: Context,
    private val client: ExperimentClient,
    private val ixleLixAnalytics: EventTracker,
    private val userPreferences: AppPreferences
) {
    // Set up before the init block, so the requests made there carry these attributes.
    private val attributes = mutableMapOf(
        AnalyticsAttribute.APP_VERSION.value to "8.3.2",
        AnalyticsAttribute.BUILD.value to "36444",
        AnalyticsAttribute.DEBUG_MENU.value to "false",
        AnalyticsAttribute.USER_ID.value to ixleLixAnalytics.sessionId
    )

    /**
     * This block runs after the attributes initializer above, so the client calls here carry
     * them.
     */
    init {
        // userId lives in the companion, so it is shared by every instance and stays empty when no
        // custom UUID is stored.
        userPreferences.customUuid?.let { userId = it }
        sharedPreferences = context.getSharedPreferences("experiment_features", Context.MODE_PRIVATE)
        ixleLixAnalytics.trackProperty("app experiment user", userId)
        ixleLixAnalytics.trackListProperty("feature_flags", activeExperiments)
        // Variations are only reported when the project config lists at least one experiment.
        experimentVariations.takeIf { it.isNotEmpty() }?.let {
            ixleLixAnalytics.trackMapProperty("experiment_variations", it)
        }
    }

    /**
     * Returns a list of active experiments for the current user.
     */
    private val activeExperiments: List<String>
        get() = client.getActiveExperiments(userId, attributes) ?: emptyList()

    /**
     * Returns true if the current user is bucketed into the given [variationKey] for the [featureName]
     *
     */
    private fun isVariation(featureName: String, variationKey: String) = client.getFeatureVariation(featureName, userId, attributes)?.`is`(variationKey) ?: false


    /**
     * Returns a variation key for a given experiment
     *
     */
    protected open fun getVariationKey(experimentKey: String): String? {
        try {
            // Any client failure is logged and treated as no variation.
            return client.getExperimentVariation(experimentKey, userId, attributes)?.key
        } catch (t: Throwable) {
            t.logThrowable()
        }
        return null
    }


    /**
     * Returns The mapping of current bucketing for [userId]
     *
     */
    val experimentVariations: Map<String, String>
        get() = client.getProjectConfig()?.experiments
            ?.associate {
                // Users not bucketed into an experiment map to an empty string.
                it.key to (client.getUserVariation(it.key, userId)?.key ?: "")
            } ?: emptyMap()

    /**
     * Returns the variant of the split assigned to a user
     *
     */
    val pricingVariant: ExperimentVariant
        get() {
            // An unknown or missing variation key falls back to OFF.
            val variation = getVariationKey("all_in_pricing")
            return ExperimentVariant.entries.find { it.key == variation } ?: ExperimentVariant.OFF
        }

    /**
     * Represents a feature flag with a title, summary, key and variation.
     */
    data class Test(
        val title: String,
        val summary: String,
        val key: String,
        val name: String,
        val variation: String,
        val requireRestart: Boolean,
        val debugOnly: Boolean,
        val isEnabledByDefault: Boolean = false,
        val variationTypes: List<VariationType>? = null
    )

    /**
     * A new list is built on every read, so lookups by name scan fresh copies.
     */
    val features: List<Test>
        get() = listOf(
            Test(
                title = "Firebase App Check",
                summary = "Protect sensitive endpoints with Firebase App Check",
                key = "firebase_app_check",
                name = "firebase_app_check",
                variation = "enabled",
                requireRestart = false,
                debugOnly = false,
                isEnabledByDefault = true,
            ),
            Test(
                title = "Sort by Relevance",
                summary = "Sort search results by relevance",
                key = "sort_by_relevance",
                name = "sort_by_relevance",
                variation = "enabled",
                requireRestart = false,
                debugOnly = false,
                isEnabledByDefault = true
            ),
            Test(
                title = "Extension Upsells",
                summary = "Extension Upsells",
                key = "extension upsells",
                name = "extension upsells",
                variation = "enabled",
                requireRestart = false,
                debugOnly = false,
                isEnabledByDefault = true
            ),
            Test(
                title = "Events in Search without Location",
                summary = "Events in Search without Location",
                key = "events_in_search_without_location",
                name = "events_in_search_without_location",
                variation = "enabled",
                requireRestart = false,
                debugOnly = false
            ),
            Test(
                title = "Hard to Find",
                summary = "Hard To Find Facilities",
                key = "hard_to_find",
                name = "hard_to_find",
                variation = "enabled",
                requireRestart = false,
                debugOnly = false
            ),
            Test(
                title = "Facility Geofencing",
                summary = "Facility Geofencing",
                key = "facility_geofencing",
                name = "facility_geofencing",
                variation = "enabled",
                requireRestart = false,
                debugOnly = false
            ),
            Test(
                title = "Sessionless Google Places",
                summary = "Google Places without Session",
                key = "sessionless_google_places",
                name = "sessionless_google_places",
                variation = "enabled",
                requireRestart = false,
                debugOnly = false
            ),
            Test(
                title = "Event Performer in Search",
                summary = "Event Performer in Search",
                key = "event_performer_in_search",
                name = "event_performer_in_search",
                variation = "enabled",
                requireRestart = false,
                debugOnly = false
            ),
            Test(
                title = "Passwordless Email",
                summary = "Email With One-Time Code to Sign In",
                key = "passwordless_email",
                name = "passwordless_email",
                variation = "enabled",
                requireRestart = false,
                debugOnly = false
            ),
            Test(
                title = "All In Pricing",
                summary = "Show All In Pricing design treatment",
                key = "all_in_pricing",
                name = "all_in_pricing",
                variation = ExperimentVariant.OFF.key,
                requireRestart = false,
                debugOnly = false,
                variationTypes = ExperimentVariant.entries.map {
                    // Each variant becomes a choice with its key and display label.
                    VariationType(key = it.key, title = it.label)
                }),
            Test(
                title = "Business Profile Creation",
                summary = "Allow users to create new business profiles",
                key = "business_profile_creation",
                name = "business_profile_creation",
                variation = "disabled",
                requireRestart = false,
                debugOnly = false
            ),
            Test(
                title = "External Reservation Notifications",
                summary = "Handle notifications for reservations created outside the Android app (e.g., web, iOS)",
                key = "external_reservation_notifications",
                name = "external_reservation_notifications",
                variation = "enabled",
                requireRestart = false,
                debugOnly = false,
                isEnabledByDefault = true
            ),
            Test(
                title = "PayPal",
                summary = "Allow PayPal as a payment method",
                key = "paypal",
                name = "paypal",
                variation = "enabled",
                requireRestart = false,
                debugOnly = false
            ),
            Test(
                title = "New Feature Popup",
                summary = "Show the new feature popup on the home screen",
                key = "new_feature_popup",
                name = "new_feature_popup",
                variation = "enabled",
                requireRestart = false,
                debugOnly = false,
                isEnabledByDefault = true
            ),
            Test(
                title = "Search Nearby Home",
                summary = "Description of what this flag does",
                key = "search_nearby_home",
                name = "search_nearby_home",
                variation = "enabled",
                requireRestart = true,
                debugOnly = false,
                isEnabledByDefault = true,
            )
        )

    /**
     * Runs [feature] if the Firebase App Check feature flag is enabled, otherwise [baseline].
     */
    fun runFirebaseAppCheck(feature: ActionCallback, baseline: ActionCallback) {
        // The name passed here must match a Test.name in features, or the debugOnly check finds
        // nothing.
        runIfNotOverridden("firebase_app_check", feature, baseline)
    }

    /**
     * Does nothing if [shouldSkipFeature] says so. Otherwise runs [baseline] for a [Test.debugOnly] feature,
     * and lets the feature flag of the current user decide between [feature] and [baseline] for the rest.
     */
    private fun runIfNotOverridden(name: String, feature: ActionCallback, baseline: ActionCallback) {
        // Skipping wins over everything: neither callback runs.
        if (shouldSkipFeature(name, feature, baseline)) return
        // A debugOnly feature always takes the baseline, whatever the flag says.
        if (features.find { it.name == name }?.debugOnly == true) baseline.invoke()
        else runFeatureOrBaseline(name, feature, baseline)
    }

    /**
     * Example call to check if a feature is enabled -> reduces the boilerplate needed for using
     * the generic [isFeatureEnabled] function.
     */
    val isBusinessProfileCreationEnabled get() = isFeatureEnabled("business_profile_creation")

    /**
     * Example call to check if event performers should be included in search -> reduces the boilerplate needed for using
     * the generic [isFeatureEnabled] function.
     */
    val isEventPerformerInSearchEnabled get() = isFeatureEnabled("event_performer_in_search")

    /**
     * Example call to check if events should be included in search without a location -> reduces the boilerplate needed for using
     * the generic [isFeatureEnabled] function.
     */
    val isEventsInSearchWithoutLocationEnabled get() = isFeatureEnabled("events_in_search_without_location")

    /**
     * Example call to check if external reservation notifications are enabled -> reduces the boilerplate needed for using
     * the generic [isFeatureEnabled] function.
     */
    val isExternalReservationNotificationsEnabled get() = isFeatureEnabled("external_reservation_notifications")


    /**
     * Returns whether or not to exclude a facility as part of this experiment
     */
    val isFacilityExcluded: Boolean
        get() = isVariation("facility_exclusion", "exclude")
            .also {
                // The tracked label is "exclude" or "baseline", matching the boolean result.
                val variation = if (it) "exclude" else "baseline"
                ixleLixAnalytics.trackExperimentVariation("facility_exclusion", variation)
            }

    /**
     * Returns whether Facility Geofencing is enabled
     */
    val isFacilityGeofencingEnabled: Boolean get() = isFeatureEnabled("facility_geofencing")

    /**
     * Returns true if the active treatment for [featureName] is enabled
     */
    protected open fun isFeatureEnabled(featureName: String) =
        try {
            // A null answer throws at the non-null assertion and ends up as false through the
            // catch.
            client.isFeatureEnabledFor(featureName, userId, attributes)!!
        } catch (t: Throwable) {
            t.logThrowable()
            false
        }

    /**
     * Returns whether Hard To Find Facility Support is enabled
     */
    val isHardToFindEnabled: Boolean get() = isFeatureEnabled("hard_to_find")

    /**
     * Returns whether to show new feature popup on the home screen
     */
    val isNewFeaturePopupEnabled: Boolean get() = isFeatureEnabled("new_feature_popup")

    /**
     * Returns whether to allow users to sign in with a one-time code sent to their email address
     */
    val isPasswordlessEmailEnabled: Boolean get() = isFeatureEnabled("passwordless_email")


    /**
     * Returns whether PayPal is allowed as a payment method.
     */
    val isPaypalEnabled: Boolean get() = isFeatureEnabled("paypal")

    /**
     * Returns whether Sessionless Google Places Searches is enabled
     */
    val isSessionlessGooglePlacesEnabled: Boolean get() = isFeatureEnabled("sessionless_google_places")

    /**
     * Returns whether Sort by Relevance is enabled
     */
    val isSortByRelevanceEnabled: Boolean get() = isFeatureEnabled("sort_by_relevance")

    /**
     * This allows subclasses to check whether the experiment should be executed at all.
     * By default we assume experiments can run without checking for any other conditions.
     */
    protected open fun shouldSkipFeature(featureName: String, feature: ActionCallback, baseline: ActionCallback): Boolean =
        false


    /**
     * Runs [feature] if the feature flag is enabled for the current user, otherwise [baseline]
     */
    protected open fun runFeatureOrBaseline(
        featureName: String,
        feature: ActionCallback,
        baseline: ActionCallback
    ) {
        // A thrown error is logged and yields false, so baseline runs; a null answer also yields
        // false.
        try {
            client.isFeatureEnabledFor(featureName, userId, attributes) ?: false
        } catch (t: Throwable) {
            t.logThrowable()
            false
        }.also { cohorted ->
            if (cohorted) feature.invoke() else baseline.invoke()
        }
    }

    /**
     * Sets the given attribute, or removes it when [value] is null.
     */
    fun setAttribute(attribute: AnalyticsAttribute, value: String?) =
        if (value != null) {
            // Keys are the attribute's string value, the same keys used in the initial map.
            attributes[attribute.value] = value
        } else attributes.remove(attribute.value)

    /**
     * Records an event in the analytics system tracking that current user requested help.
     */
    fun trackRequestedHelp() {
        // Sent with the current userId and attributes at the time of the call.
        client.trackEvent("requested_help", userId, attributes)
    }

    /**
     * Records an event in the analytics system tracking the booking information.
     */
    fun trackCheckoutConversion(vararg reservations: Reservation) {
        // With no reservations, reduce throws. Example: discounted prices 1000 and 500 give
        // revenue 1500.
        val revenue = reservations.map { it.priceAfterDiscount.toInt() }.reduce { acc, spot -> acc + spot }
        // Sums the undiscounted prices, each truncated by toInt.
        val priceInCents = reservations.map { it.price.toInt() }.reduce { acc, spot -> acc + spot }
        client.trackEventWithTags("checkout_conversion", userId, attributes, mapOf(
            "price_in_cents" to priceInCents,
            "revenue" to revenue)
        )
    }

    /** Feature flag variations. */
    enum class ExperimentVariant(val key: String, val label: String) {
        /**
         * The key strings are what the client returns for all_in_pricing, so they must match
         * exactly.
         */
        OFF("off", "Off"),
        ON("on", "On"),
        ON_WITH_CALLOUT("on_with_callout", "On With Callout"),
    }

    /** Simple wrapper for feature flag variations. */
    data class VariationType(
        val key: String,
        val title: String
    )

    /**
     * Whether booking from spot details opens checkout as its own activity (CheckoutActivity)
     * rather than the in-graph reservation summary.
     */
    val isPlatformCheckoutEnabled: Boolean get() = isFeatureEnabled("platform_checkout")

    companion object Attributes {
        /**
         * Companion state is shared across instances; each new instance's init overwrites
         * sharedPreferences.
         */
        private var sharedPreferences: SharedPreferences? = null
        private var userId: String = ""

        /**
         * The value strings are the attribute keys sent to the client.
         */
        enum class AnalyticsAttribute(val value: String) {
            APP_VERSION("app_version"),
            BUILD("build"),
            DEBUG_MENU("debug_menu"),
            EMAIL("email"),
            USER_ID("user_id")
        }
    }
}
