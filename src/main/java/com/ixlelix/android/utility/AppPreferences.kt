/*
 * Keeps the app's small per-install settings and flags in the default SharedPreferences and
 * exposes each one as a Kotlin property. Most properties delegate to typed helpers that are given
 * a default value and a key from the companion object. customUuid is written by its own getter the
 * first time it is read. isNotificationsEnabled is the one value not held in preferences: it is
 * sampled from the notification manager at construction.
 */
package com.ixlelix.android.utility

import android.content.Context
import android.content.SharedPreferences
import androidx.core.app.NotificationManagerCompat
import androidx.preference.PreferenceManager
import java.util.UUID
import javax.inject.Inject

/**
 * Built through injection with a Context. Every property except isNotificationsEnabled reads
 * preferences on access, so a value written through one instance shows up in another that uses the
 * same default preferences.
 */
@Suppress("TooManyFunctions", "UndocumentedPublicProperty")
class AppPreferences @Inject constructor(context: Context) {
    /**
     * Kept only so the notification setting can be read during construction; nothing else in the
     * class uses it.
     */
    private val notificationManager = NotificationManagerCompat.from(context)

    // Read once when the preferences object is created
    val isNotificationsEnabled: Boolean = notificationManager.areNotificationsEnabled()
    /**
     * The app-wide default preferences file, so every key in the companion object shares one
     * namespace with any other code that uses it.
     */
    private val preferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
    /**
     * Gives a stable per-install id. On the first read no string is stored, so a random UUID is
     * made, queued for saving with apply(), and returned. apply() updates the in-memory map at
     * once, so the next read returns that same string.
     */
    val customUuid: String
        get() {
            // A stored value wins, so the random branch runs only while the key is absent, for
            // example after preferences are cleared.
            return preferences.getString(CUSTOM_UUID_KEY, null) ?: UUID.randomUUID().let {
                it.toString().also { uuid ->
                    preferences.edit().putString(CUSTOM_UUID_KEY, uuid).apply()
                }
            }
        }
    /**
     * The default is true, so this reads true on a fresh install until a caller writes false.
     */
    var firstLaunch by preferences.booleanPreference(defaultValue = true, FIRST_LAUNCH)
    var secondLaunch by preferences.booleanPreference(defaultValue = false, SECOND_LAUNCH)
    var isPaymentEnabled by preferences.booleanPreference(defaultValue = true, PAYMENT_ENABLED_KEY)
    /**
     * Read as 0 until a count is written; this class never increments or resets it.
     */
    var seenInterstitialCount by preferences.intPreference(0, VEHICLE_DETAIL_INTERSTITIAL_KEY)
    var madeFirstPurchase by preferences.booleanPreference(defaultValue = false, FIRST_PURCHASE_COMPLETED_KEY)
    var acknowledgedEarlyEntry by preferences.booleanPreference(defaultValue = false, ACKNOWLEDGED_EARLY_ENTRY_KEY)
    var autoLaunchBusinessProfileOnboardingIntro by preferences.booleanPreference(
        defaultValue = true, AUTO_LAUNCH_BUSINESS_ONBOARDING
    )
    /**
     * Reads as 0 until a version has been written.
     */
    var lastRecommendedAppUpdateVersion by preferences.intPreference(
        defaultValue = 0,
        LAST_RECOMMENDED_APP_UPDATE_VERSION_KEY
    )
    /**
     * False until a caller turns it on.
     */
    var personalGooglePayDefault by preferences.booleanPreference(defaultValue = false, GPAY_DEFAULT_KEY)

    /**
     * This one-time onboarding flag and the one below use separate keys, so each can be set alone.
     */
    var hasSeenBlueAccessZeroTouchOnboarding by preferences.booleanPreference(
        defaultValue = false, HAS_SEEN_ZERO_TOUCH_ONBOARDING_KEY
    )

    var hasSeenBlueAccessOneTapOnboarding by preferences.booleanPreference(
        defaultValue = false, HAS_SEEN_ONE_TAP_ONBOARDING_KEY
    )

    /**
     * A saved dismissal stays until app data is cleared, because this class never writes it back
     * to false.
     */
    var dismissedSavedPlaceTooltip by preferences.booleanPreference(
        defaultValue = false, DISMISS_SAVE_TOOLTIP_KEY
    )

    /** Facility of the reservation on the home card (0 for none). */
    var currentReservationFacilityId by preferences.longPreference(defaultValue = 0, CURRENT_RESERVATION_FACILITY_ID_KEY)

    /**
     * A default of 0 lets callers tell "never synced" apart from any stored time. The same holds
     * for configSyncTimestamp below.
     */
    var citiesSyncTimestamp by preferences.longPreference(defaultValue = 0, CITIES_SYNC_TIMESTAMP_KEY)
    var configSyncTimestamp by preferences.longPreference(defaultValue = 0, CONFIG_SYNC_TIMESTAMP_KEY)
    /**
     * Reads 50 until another value is written.
     */
    var cloudinaryQuality by preferences.intPreference(50, CLOUDINARY_QUALITY)

    /**
     * False until a caller records the click.
     */
    var verifyLaterClicked by preferences.booleanPreference(defaultValue = false, VERIFY_LATER_KEY)

    /**
     * Off by default, like most flags here, so a fresh install reads false.
     */
    var isWebLoginUser by preferences.booleanPreference(defaultValue = false, WEB_LOGIN_KEY)

    /**
     * Stays true once written until a caller clears it.
     */
    var isForcedLogout by preferences.booleanPreference(defaultValue = false, FORCED_LOGOUT_KEY)

    /**
     * Reads -1 until a login method is stored, so any stored method can be told apart from "none
     * yet".
     */
    var loginMethod by preferences.intPreference(defaultValue = -1, LOGIN_METHOD_KEY)

    /**
     * Nullable: reads null until an email is stored.
     */
    var previousUserEmail by preferences.stringPreference(defaultValue = null, PREVIOUS_USER_EMAIL_KEY)

    /** Set by the landing screen; reported as noFacilitiesFound with sign-up and sign-in. */
    var isFacilityExcluded by preferences.booleanPreference(defaultValue = false, FACILITY_EXCLUDED_KEY)

    /**
     * This flag and timeContinueAsGuestClicked below use separate keys. Callers that need both
     * must write both.
     */
    var continueAsGuestClickedOnAccountLogin by preferences.booleanPreference(
        defaultValue = false,
        CONTINUE_AS_GUEST_CLICKED_KEY
    )

    /**
     * Reads 0L until a click time is stored.
     */
    var timeContinueAsGuestClicked by preferences.longPreference(
        defaultValue = 0L,
        CONTINUE_GUEST_TIME
    )

    /**
     * False until the oversize tooltip is dismissed.
     */
    var dismissedOversizeTooltip by preferences.booleanPreference(
        defaultValue = false, OVERSIZE_TOOLTIP_DISMISSED_KEY
    )

    /**
     * False until the location permission screen has been shown.
     */
    var shownLocationPermissionScreen by preferences.booleanPreference(
        defaultValue = false, LOCATION_SCREEN_SHOWN_KEY
    )

    /**
     * Each parking-type tooltip flag from here through shownToolTipAirport has its own key, so
     * showing one leaves the others false.
     */
    var shownToolTipEvent by preferences.booleanPreference(
        defaultValue = false, PARKING_TOOLTIP_EVENT
    )

    var shownToolTipTransient by preferences.booleanPreference(
        defaultValue = false, PARKING_TOOLTIP_TRANSIENT
    )

    var shownToolTipMonthly by preferences.booleanPreference(
        defaultValue = false, PARKING_TOOLTIP_MONTHLY
    )

    var shownToolTipMultiday by preferences.booleanPreference(
        defaultValue = false, PARKING_TOOLTIP_MULTIDAY
    )

    var shownToolTipAirport by preferences.booleanPreference(
        defaultValue = false, PARKING_TOOLTIP_AIRPORT
    )

    /**
     * Nullable with a null default, so callers must handle an id that has not been set.
     */
    var analyticsUserId by preferences.stringPreference(defaultValue = null, ANALYTICS_USER_ID)

    /**
     * This time and the two below are separate keys. This class does not shift older values down
     * when a new prompt time is written; callers must do that.
     */
    var lastReviewPromptTime by preferences.longPreference(defaultValue = 0, LAST_REVIEW_PROMPT_TIME)

    var secondLastReviewPromptTime by preferences.longPreference(defaultValue = 0, SECOND_LAST_REVIEW_PROMPT_TIME)

    var thirdLastReviewPromptTime by preferences.longPreference(defaultValue = 0, THIRD_LAST_REVIEW_PROMPT_TIME)

    /**
     * False until the push notification screen has been shown.
     */
    var shownPushNotificationScreen by preferences.booleanPreference(
        defaultValue = false, PUSH_NOTIFICATION_SCREEN_SHOWN_KEY
    )

    /**
     * False until the user has given push notification preferences.
     */
    var userIndicatedPushNotificationPreferences by preferences.booleanPreference(
        defaultValue = false, USER_INDICATED_PUSH_NOTIFICATION_PREFERENCES
    )

    /**
     * False until the prompt modal has been shown.
     */
    var shownPushNotificationPromptModal by preferences.booleanPreference(
        defaultValue = false, PUSH_NOTIFICATION_MODAL_SHOWN_KEY
    )

    /**
     * Declared as Long with a default of -1, so callers can tell "never recorded" apart from any
     * real time. lastPlayStoreReviewVersion below works the same way.
     */
    var lastPlayStoreReviewTime: Long by preferences.longPreference(
        defaultValue = -1, PLAY_STORE_REVIEW_TIME_KEY
    )

    var lastPlayStoreReviewVersion: Long by preferences.longPreference(
        defaultValue = -1, PLAY_STORE_REVIEW_VERSION_KEY
    )

    /**
     * Reads -1 until a sign-in date is stored.
     */
    var lastSignInDate by preferences.longPreference(
        defaultValue = -1, LAST_SIGN_IN_DATE_KEY
    )

    /**
     * False until the loyalty tooltip is dismissed.
     */
    var dismissedLoyaltyToolTip by preferences.booleanPreference(
        defaultValue = false, DISMISS_LOYALTY_TOOLTIP_KEY
    )

    var dismissedTurnOnFilterToolTip by preferences.booleanPreference(
        defaultValue = false, DISMISS_TURN_ON_FILTER_TOOLTIP_KEY
    )

    /**
     * False until the popup has been shown.
     */
    var shownVehicleTooLargePopup by preferences.booleanPreference(
        defaultValue = false, VEHICLE_TOO_LARGE_POPUP_SHOWN_KEY
    )

    /**
     * False until a checkout has completed.
     */
    var hasCompletedCheckout by preferences.booleanPreference(defaultValue = false, COMPLETED_CHECKOUT_KEY)

    /**
     * Reads 0 until a default vehicle type is chosen.
     */
    var defaultVehicleTypeId by preferences.intPreference(0, DEFAULT_VEHICLE_TYPE_ID_KEY)

    /**
     * False until the callout is dismissed.
     */
    var dismissedAllInPricingCallout by preferences.booleanPreference(
        defaultValue = false, ALL_IN_PRICING_CALLOUT_DISMISSED_KEY
    )

    /**
     * False until the popup has been shown.
     */
    var newFeaturePopupShown by preferences.booleanPreference(
        defaultValue = false, NEW_FEATURE_POPUP_SHOWN_KEY
    )

    /**
     * Unlike most flags here, this one defaults to true, so a fresh install reads it as enabled.
     */
    var enablePersonalizedAds by preferences.booleanPreference(
        defaultValue = true, ENABLE_PERSONALIZED_ADS_KEY
    )

    /**
     * Set by screens that change what a search finds (a commuter card added); the results map then
     * searches again instead of showing its cached spots, and clears it when its view goes.
     */
    var refreshSearch by preferences.booleanPreference(defaultValue = false, REFRESH_SEARCH_KEY)

    /**
     * These strings are the names stored on disk. Changing a value makes existing installs read
     * the default for that property, and giving two properties the same string makes them
     * overwrite each other.
     */
    companion object {
        private const val FIRST_LAUNCH = "first_launch"
        private const val SECOND_LAUNCH = "second_launch"
        private const val PAYMENT_ENABLED_KEY = "payment_enabled"
        private const val VEHICLE_DETAIL_INTERSTITIAL_KEY = "vehicleInterstitial"
        private const val FIRST_PURCHASE_COMPLETED_KEY = "completedFirstPurchase"
        private const val ACKNOWLEDGED_EARLY_ENTRY_KEY = "acknowledgedEarlyEntry"
        private const val GPAY_DEFAULT_KEY = "google_pay_personal_default"
        private const val HAS_SEEN_ZERO_TOUCH_ONBOARDING_KEY = "has_seen_zero_touch_onboarding"
        private const val HAS_SEEN_ONE_TAP_ONBOARDING_KEY = "has_seen_one_tap_onboarding"
        private const val DISMISS_SAVE_TOOLTIP_KEY = "dismissed_saved_place_tooltip"
        private const val DISMISS_LOYALTY_TOOLTIP_KEY = "dismiss_loyalty_tooltip"
        private const val DISMISS_TURN_ON_FILTER_TOOLTIP_KEY = "dismiss_turn_on_filter_tooltip"
        private const val CITIES_SYNC_TIMESTAMP_KEY = "cities_sync_timestamp"
        private const val CONFIG_SYNC_TIMESTAMP_KEY = "config_sync_timestamp"
        private const val AUTO_LAUNCH_BUSINESS_ONBOARDING = "businessOnboardingAutoLaunch"
        private const val CLOUDINARY_QUALITY = "cloudinary_quality"
        private const val LAST_RECOMMENDED_APP_UPDATE_VERSION_KEY = "lastRecommendedAppUpdateVersion"
        private const val VERIFY_LATER_KEY = "verify_later_clicked"
        private const val WEB_LOGIN_KEY = "web_login_user"
        private const val FORCED_LOGOUT_KEY = "forced_logout"
        private const val LOGIN_METHOD_KEY = "login_method"
        private const val FACILITY_EXCLUDED_KEY = "facility_excluded"
        private const val CONTINUE_AS_GUEST_CLICKED_KEY = "continue_as_guest_clicked"
        private const val CONTINUE_GUEST_TIME = "continue_as_guest_clicked_timestamp"
        private const val OVERSIZE_TOOLTIP_DISMISSED_KEY = "oversize_tooltip_dismissed"
        private const val LOCATION_SCREEN_SHOWN_KEY = "location_permission_shown"
        private const val PARKING_TOOLTIP_EVENT = "tooltip_event_parking"
        private const val PARKING_TOOLTIP_TRANSIENT = "tooltip_transient_parking"
        private const val PARKING_TOOLTIP_MONTHLY = "tooltip_monthly_parking"
        private const val PARKING_TOOLTIP_MULTIDAY = "tooltip_multiday_parking"
        private const val PARKING_TOOLTIP_AIRPORT = "tooltip_airport_parking"
        private const val ANALYTICS_USER_ID = "analytics_user_id"
        private const val CURRENT_RESERVATION_FACILITY_ID_KEY = "current_reservation_facility_id"
        private const val LAST_REVIEW_PROMPT_TIME = "last_review_prompt_time"
        private const val SECOND_LAST_REVIEW_PROMPT_TIME = "second_last_review_prompt_time"
        private const val THIRD_LAST_REVIEW_PROMPT_TIME = "third_last_review_prompt_time"
        private const val PUSH_NOTIFICATION_SCREEN_SHOWN_KEY = "push_notification_screen_shown"
        private const val USER_INDICATED_PUSH_NOTIFICATION_PREFERENCES =
            "user_indicated_push_notification_preferences"
        private const val PUSH_NOTIFICATION_MODAL_SHOWN_KEY = "shown_notification_modal"
        private const val PLAY_STORE_REVIEW_TIME_KEY = "review_version"
        private const val PLAY_STORE_REVIEW_VERSION_KEY = "review_time"
        private const val LAST_SIGN_IN_DATE_KEY = "last_sign_in_date"
        private const val CUSTOM_UUID_KEY = "custom_uuid"
        private const val VEHICLE_TOO_LARGE_POPUP_SHOWN_KEY = "shown_vehicle_too_large_popup"
        private const val COMPLETED_CHECKOUT_KEY = "has_completed_checkout"
        private const val DEFAULT_VEHICLE_TYPE_ID_KEY = "default_vehicle_type_id"
        private const val ALL_IN_PRICING_CALLOUT_DISMISSED_KEY = "dismissed_all_in_pricing_callout"
        private const val NEW_FEATURE_POPUP_SHOWN_KEY = "new_feature_popup_shown"
        private const val ENABLE_PERSONALIZED_ADS_KEY = "enable_personalized_ads"
        private const val PREVIOUS_USER_EMAIL_KEY = "previous_user_email"
        // When you add a property, add its key here with a string no other constant uses.
        private const val REFRESH_SEARCH_KEY = "refresh_search"
    }
}
