/*
 * Builds the string-to-string query options map sent with a rates service request. The constructor
 * seeds the map with the source tag, analytics and session identifiers, search and action ids, the
 * action's API string and the search text. Chained with* calls then add or overwrite keys in the
 * same map, and each returns the same builder so calls can be strung together. build hands back a
 * read-only view of that map. The companion's factories run fixed chains of these calls, one for
 * each kind of search.
 */
package com.ixlelix.model.params

import android.text.TextUtils
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.ixlelix.android.datamodel.SearchAction
import com.ixlelix.android.utility.DateFormatter
import com.ixlelix.android.utility.SessionTracker
import com.ixlelix.android.utility.UtilityConstants
import app.analytics.EventTracker
import java.util.Calendar
import java.util.Collections
import java.util.HashMap
import java.util.UUID

/**
 * Builds the query options map for a rates service request.
 */
class RatesRequestOptionsBuilder(
        searchId: String,
        actionId: String,
        action: SearchAction,
        ixleLixAnalytics: EventTracker,
        searchText: String? = null
) {
    /**
     * The single mutable store that every method writes into. A second put on a key replaces the
     * earlier value; only withInclude merges with what is already there.
     */
    private val options = HashMap<String, String>()

    /**
     * Runs before any chained call, so these keys are present in every built map. search_text is
     * always written, as an empty string when no text is given.
     */
    init {
        options["source"] = "android"
        options["mixpanel_id"] = ixleLixAnalytics.sessionId
        options["segment_id"] = ixleLixAnalytics.userEmail
        options["session_uuid"] = SessionTracker.sessionId

        options["search_id"] = searchId
        options["action_id"] = actionId
        options["action"] = action.apiString
        options["search_text"] = searchText ?: ""
    }

    /**
     * A null end date leaves the map untouched and returns the builder. Otherwise the Calendar is
     * reduced to epoch millis and validated by the Long overload.
     */
    fun withEndDate(endDate: Calendar?) = endDate?.let { withEndDate(it.timeInMillis) } ?: this

    /**
     * A null start date becomes 0L, so the Long overload's require check throws
     * IllegalArgumentException instead of skipping the key.
     */
    fun withStartDate(startDate: Calendar?) = withStartDate(startDate?.timeInMillis ?: 0L)

    fun withEndDate(endDate: Long): RatesRequestOptionsBuilder {
        // Zero or negative millis throw IllegalArgumentException before anything is written, so
        // the map never holds a partial date.
        require(endDate > 0) { "endDate must be greater than zero, was $endDate" }

        // The millis are formatted with the DATE_TIME pattern from DateFormatter, and the server
        // receives that text rather than the raw number.
        options["ends"] = DateFormatter.getFormat(DateFormatter.DATE_TIME).format(endDate)
        return this
    }

    fun withStartDate(startDate: Long): RatesRequestOptionsBuilder {
        require(startDate > 0) { "startDate must be greater than zero, was $startDate" }

        options["starts"] = DateFormatter.getFormat(DateFormatter.DATE_TIME).format(startDate)
        return this
    }

    /**
     * Output is structured as:
     * (lat1,lng1),(lat2,lng2)
     */
    private fun getLatLngArrayString(coords: Array<LatLng>?): String? {
        // Returns null for a null array, which lets callers skip the key. An empty array yields an
        // empty string, and that empty string is still stored.
        return coords?.joinToString(separator = ",") { "(${it.latitude},${it.longitude})" }
    }

    /**
     * Used only by the airport facility factory.
     */
    private fun noServiceFees(): RatesRequestOptionsBuilder {
        options["separate_service_fees"] = false.toString()
        return this
    }

    // -3 marks an unlisted model; null or -1 means no vehicle
    private fun withVehicleInfoId(vehicleInfoId: Long?): RatesRequestOptionsBuilder {
        // The three outcomes write three different keys. A call with 42 stores
        // vehicle_info_id="42", -3 stores unlisted_model="true", and null stores
        // without_vehicle="true".
        when {
            vehicleInfoId == -3L -> {
                options["unlisted_model"] = true.toString()
            }
            vehicleInfoId != null && vehicleInfoId != -1L -> {
                options["vehicle_info_id"] = "$vehicleInfoId"
            }
            else -> {
                this.options["without_vehicle"] = true.toString()
            }
        }
        return this
    }

    /**
     * Collections.unmodifiableMap returns a view, not a copy, so any later call on this builder
     * also shows up in a map already returned.
     */
    fun build(): Map<String, String> = Collections.unmodifiableMap(options)

    fun buildAirport(): Map<String, String> = emptyMap()

    fun hideUnavailable(): RatesRequestOptionsBuilder {
        options["show_unavailable"] = false.toString()
        return this
    }

    fun withAutoExtend(autoExtend: Boolean): RatesRequestOptionsBuilder {
        options["auto_extend"] = autoExtend.toString()
        return this
    }

    fun withFieldOfView(fieldOfView: LatLngBounds?): RatesRequestOptionsBuilder {
        fieldOfView?.let {
            options["fov_max_lat"] = it.northeast.latitude.toString()
            // The longitude pair follows the latitude pair: max longitude takes the northeast
            // corner and min longitude the southwest one, so a bounds spanning 87.7W to 87.6W
            // sends fov_max_lng=-87.6 and fov_min_lng=-87.7.
            options["fov_max_lng"] = it.northeast.longitude.toString()
            options["fov_min_lat"] = it.southwest.latitude.toString()
            options["fov_min_lng"] = it.southwest.longitude.toString()
        }
        return this
    }

    fun withIata(iata: String?): RatesRequestOptionsBuilder {
        // Null and empty codes are both skipped, leaving any earlier iata value in place.
        if (iata != null && !iata.isEmpty()) {
            options["iata"] = iata
        }
        return this
    }

    fun withInclude(include: String): RatesRequestOptionsBuilder {
        // Values accumulate as a comma-separated list: withInclude("a") followed by
        // withInclude("b") gives include="a,b". Duplicates are not filtered.
        options["include"] =
                if (options.containsKey("include")) "${options["include"]},$include" else include
        return this
    }

    fun withInnerPoints(innerPoints: Array<LatLng>?): RatesRequestOptionsBuilder {
        getLatLngArrayString(innerPoints)?.let { options["inner_coords"] = it }
        return this
    }

    fun withLocation(location: LatLng?): RatesRequestOptionsBuilder {
        location?.let {
            options["latitude"] = it.latitude.toString()
            options["longitude"] = it.longitude.toString()
        }
        return this
    }

    fun withOriginalSearchString(originalSearchString: String?): RatesRequestOptionsBuilder {
        // TextUtils.isEmpty is true for both null and "", so the !! below is reached only with a
        // non-null, non-empty string.
        if (!TextUtils.isEmpty(originalSearchString)) {
            options["original_search_string"] = originalSearchString!!
        }
        return this
    }

    fun withOuterPoints(outerPoints: Array<LatLng>?): RatesRequestOptionsBuilder {
        getLatLngArrayString(outerPoints)?.let { options["outer_coords"] = it }
        return this
    }

    fun withPlacesPlaceId(placesId: String?): RatesRequestOptionsBuilder {
        // Setting a place id also asks for destination.places_place_ids, appended to any include
        // list that earlier calls built up.
        if (!TextUtils.isEmpty(placesId)) {
            options["places_place_id"] = placesId!!
            withInclude("destination.places_place_ids")
        }
        return this
    }

    fun withUserLocation(userLocation: LatLng?): RatesRequestOptionsBuilder {
        userLocation?.let {
            options["users_latitude"] = it.latitude.toString()
            options["users_longitude"] = it.longitude.toString()
        }
        return this
    }

    companion object {
        fun forAirportCall(
                container: UtilityConstants,
                ixleLixAnalytics: EventTracker
        ): Map<String, String> =
                throw NullPointerException()

        /**
         * Fresh random UUIDs serve as both the search id and the action id, so every call is
         * tracked as a separate search. Non-null Calendars still throw if their millis are not
         * positive.
         */
        fun forFavoritesRebookCall(
                startDate: Calendar,
                endDate: Calendar,
                ixleLixAnalytics: EventTracker
        ): Map<String, String> =
                RatesRequestOptionsBuilder(
                        UUID.randomUUID().toString(),
                        UUID.randomUUID().toString(),
                        SearchAction.REBOOK_FAVORITES_LIST,
                        ixleLixAnalytics
                )
                        .withStartDate(startDate)
                        .withEndDate(endDate)
                        .build()

        /**
         * The only factory that turns off separate service fees and passes an iata code. An iata
         * that is null or empty is simply left out.
         */
        fun forGetSpotForFacilityAirportCall(
                searchId: String,
                actionId: String,
                action: SearchAction,
                startDate: Calendar,
                endDate: Calendar,
                ixleLixAnalytics: EventTracker,
                vehicleInfoId: Long? = null,
                iata: String?
        ): Map<String, String> =
                RatesRequestOptionsBuilder(searchId, actionId, action, ixleLixAnalytics)
                        .withInclude("facility,facility.amenities_full,facility.details,facility.images")
                        .withStartDate(startDate)
                        .withEndDate(endDate)
                        .withVehicleInfoId(vehicleInfoId)
                        .withIata(iata)
                        .noServiceFees()
                        .build()

        /**
         * Both dates may be null. A null end date is left out, but a null start date throws
         * through withStartDate.
         */
        fun forGetSpotForFacilityCall(
                searchId: String,
                actionId: String,
                action: SearchAction,
                startDate: Calendar?,
                endDate: Calendar?,
                ixleLixAnalytics: EventTracker,
                vehicleInfoId: Long? = null
        ): Map<String, String> =
                RatesRequestOptionsBuilder(searchId, actionId, action, ixleLixAnalytics)
                        .withInclude("transient,monthlyEnabled,facility,facility.amenities_full,facility.details,facility.images,facility.vehicle_size,facility.oversize_description,facility.transient_available,facility.monthly_available,facility.rating_info,facility.vehicle_restriction_description,facility.operator_id")
                        .withStartDate(startDate)
                        .withEndDate(endDate)
                        .withVehicleInfoId(vehicleInfoId)
                        .build()

        /**
         * Asks the server to hide unavailable results and to auto-extend, and sends the list's
         * outer boundary and centre point together with the dates.
         */
        fun forListDateChangedCall(
                searchId: String,
                actionId: String,
                outerPoints: Array<LatLng>,
                location: LatLng,
                startDate: Calendar,
                endDate: Calendar,
                ixleLixAnalytics: EventTracker
        ): Map<String, String> =
                RatesRequestOptionsBuilder(searchId, actionId, SearchAction.LIST_DATE_CHANGED,
                        ixleLixAnalytics)
                        .withInclude("ideal_search_distance")
                        .withOuterPoints(outerPoints)
                        .withLocation(location)
                        .withStartDate(startDate)
                        .withEndDate(endDate)
                        .hideUnavailable()
                        .withAutoExtend(true)
                        .build()

        /**
         * Sends only a start date, so no ends key appears. startDateMillis must be positive, and
         * searchText fills search_text instead of the empty default.
         */
        fun forMonthlySpot(
                searchId: String,
                actionId: String,
                searchText: String,
                startDateMillis: Long,
                ixleLixAnalytics: EventTracker
        ): Map<String, String> =
                RatesRequestOptionsBuilder(
                        searchId,
                        actionId,
                        SearchAction.SEARCH,
                        ixleLixAnalytics,
                        searchText)
                        .withStartDate(startDateMillis)
                        .withInclude("transient,monthlyEnabled,facility,facility.amenities_full," +
                                "facility.details,facility.images,facility.vehicle_size," +
                                "facility.oversize_description,facility.transient_available," +
                                "facility.monthly_available,facility.rating_info,facility" +
                                ".vehicle_restriction_description")
                        .build()

        fun forNearbyParkingCall(
                container: UtilityConstants,
                ixleLixAnalytics: EventTracker
        ): Map<String, String> =
                throw NullPointerException()

        /**
         * Identical to forFavoritesRebookCall apart from the action, so the two requests differ
         * only in the action key.
         */
        fun forRecentRebookCall(
                startDate: Calendar,
                endDate: Calendar,
                ixleLixAnalytics: EventTracker
        ): Map<String, String> =
                RatesRequestOptionsBuilder(
                        UUID.randomUUID().toString(),
                        UUID.randomUUID().toString(),
                        SearchAction.REBOOK_RECENT_RESERVATION,
                        ixleLixAnalytics
                )
                        .withStartDate(startDate)
                        .withEndDate(endDate)
                        .build()

        /**
         * Sends no dates. The field-of-view keys appear only when fieldOfView is non-null, while
         * outer_coords is always written because outerPoints is non-null.
         */
        fun forSpotsForEventCall(
                searchId: String,
                actionId: String,
                fieldOfView: LatLngBounds?,
                outerPoints: Array<LatLng>,
                ixleLixAnalytics: EventTracker
        ): Map<String, String> =
                RatesRequestOptionsBuilder(searchId, actionId, SearchAction.EVENT,
                        ixleLixAnalytics)
                        .withOuterPoints(outerPoints)
                        .withFieldOfView(fieldOfView)
                        .build()
    }
}
