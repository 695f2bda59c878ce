/*
 * Builds the query options for rate and search requests as a string map. The constructor seeds
 * identity and action keys, and chained with* methods add optional keys. The companion's factory
 * methods each create a builder with a fixed combination of calls for one kind of request. build
 * returns a read-only view of the live map rather than a copy. Start and end dates must be
 * positive epoch milliseconds or the call throws.
 */
package com.ixlelix.model.request

import a9.DateFormats
import a9.SearchContainer
import a9.SessionIds

import android.text.TextUtils

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.ixlelix.android.datamodel.SearchAction

import e9.IxleLixAnalytics

import java.util.Calendar
import java.util.Collections
import java.util.UUID

class RatesRequestOptionsBuilder(searchId: String, actionId: String, action: SearchAction,
                                 ixleLixAnalytics: IxleLixAnalytics, searchText: String? = null) {

    private val options: HashMap<String, String> = HashMap()

    init {
        options["source"] = "android"
        options["mixpanel_id"] = ixleLixAnalytics.mixpanelId()
        options["segment_id"] = ixleLixAnalytics.segmentId()
        options["session_uuid"] = SessionIds.sessionUuid()
        options["search_id"] = searchId
        options["action_id"] = actionId
        options["action"] = action.apiString
        // A null searchText still writes the key, as an empty string.
        options["search_text"] = searchText ?: ""
    }

    fun build(): Map<String, String> {
        // This is a view, not a copy like PurchaseRequestParamsBuilder.build. Calls made on the
        // builder after build still show up in the returned map, but callers cannot modify it.
        return Collections.unmodifiableMap(options)
    }

    fun buildAirport(): Map<String, String> {
        return emptyMap()
    }

    fun hideUnavailable(): RatesRequestOptionsBuilder {
        options["show_unavailable"] = false.toString()
        return this
    }

    fun withAutoExtend(autoExtend: Boolean): RatesRequestOptionsBuilder {
        options["auto_extend"] = autoExtend.toString()
        return this
    }

    /**
     * Provide a LatLngBounds as the FOV (field of view) to include returned spots
     */
    fun withFieldOfView(fov: LatLngBounds?): RatesRequestOptionsBuilder {
        // Northeast gives the maximums and southwest the minimums. For example, SW(40.0,-74.1) and
        // NE(40.8,-73.7) give fov_max_lat 40.8 and fov_min_lng -74.1.
        fov?.let {
            options["fov_max_lat"] = it.northeast.latitude.toString()
            options["fov_max_lng"] = it.northeast.longitude.toString()
            options["fov_min_lat"] = it.southwest.latitude.toString()
            options["fov_min_lng"] = it.southwest.longitude.toString()
        }
        return this
    }

    fun withIata(iata: String?): RatesRequestOptionsBuilder {
        if (iata.isNullOrEmpty().not()) {
            options["iata"] = iata ?: ""
        }
        return this
    }

    /**
     * Include additional nested fields (all fieldname includes are appended)
     */
    fun withInclude(include: String): RatesRequestOptionsBuilder {
        // Repeated calls append rather than replace. withInclude("a") then withInclude("b") yields
        // "a,b", and duplicates are not removed.
        options["include"] = if (options.containsKey("include")) {
            options["include"].toString() + "," + include
        } else {
            include
        }
        return this
    }

    /**
     * Limit returned parking spots to only those within the inner points
     */
    fun withInnerPoints(innerPoints: Array<out LatLng>?): RatesRequestOptionsBuilder {
        // A null array adds nothing, but an empty array joins to "" and still sets inner_coords to
        // an empty string.
        val inner = getLatLngArrayString(innerPoints)
        inner?.let { options["inner_coords"] = it }
        return this
    }

    /**
     * Provide location for search radial (or boxed) center point
     */
    fun withLocation(location: LatLng?): RatesRequestOptionsBuilder {
        location?.let {
            options["latitude"] = it.latitude.toString()
            options["longitude"] = it.longitude.toString()
        }
        return this
    }

    fun withOriginalSearchString(originalSearchString: String?): RatesRequestOptionsBuilder {
        // TextUtils.isEmpty is true for both null and "", so null is already excluded when the !!
        // runs.
        if (!TextUtils.isEmpty(originalSearchString)) {
            options["original_search_string"] = originalSearchString!!
        }
        return this
    }

    /**
     * Limit returned parking spots to only those within the outer points
     */
    fun withOuterPoints(outerPoints: Array<out LatLng>?): RatesRequestOptionsBuilder {
        val outer = getLatLngArrayString(outerPoints)
        outer?.let { options["outer_coords"] = it }
        return this
    }

    fun withPlacesPlaceId(placesPlaceId: String?): RatesRequestOptionsBuilder {
        if (!TextUtils.isEmpty(placesPlaceId)) {
            options["places_place_id"] = placesPlaceId!!
            // Also appends destination.places_place_ids to any include value set earlier.
            withInclude("destination.places_place_ids")
        }
        return this
    }

    /**
     * Provide user's current location
     */
    fun withUserLocation(userLocation: LatLng?): RatesRequestOptionsBuilder {
        userLocation?.let {
            options["users_latitude"] = it.latitude.toString()
            options["users_longitude"] = it.longitude.toString()
        }
        return this
    }

    /**
     * Provide a string (generated from a LatLng array) for search box bounds
     */
    private fun getLatLngArrayString(innerPoints: Array<out LatLng>?): String? {
        // Each point becomes "(lat,lng)", joined by commas. For example, two points give
        // "(1.5,2.5),(3.0,4.0)".
        return innerPoints?.joinToString(",") { "(${it.latitude},${it.longitude})" }
    }

    fun withEndDate(endDate: Calendar?): RatesRequestOptionsBuilder {
        // A null Calendar leaves ends unset, unlike withStartDate(Calendar?).
        endDate?.let { return withEndDate(it.timeInMillis) }
        return this
    }

    fun withEndDate(endDate: Long): RatesRequestOptionsBuilder {
        // Zero or a negative value throws IllegalArgumentException. The millis are handed directly
        // to format, which accepts a Number as epoch milliseconds.
        require(endDate > 0) { "endDate must be greater than zero, was $endDate" }
        val outputFormat = DateFormats.dateFormat(1)
        options["ends"] = outputFormat.format(endDate)
        return this
    }

    fun withStartDate(startDate: Calendar?): RatesRequestOptionsBuilder {
        // A null Calendar becomes 0L and so fails the require in the Long overload with
        // IllegalArgumentException.
        return withStartDate(startDate?.timeInMillis ?: 0L)
    }

    fun withStartDate(startDate: Long): RatesRequestOptionsBuilder {
        require(startDate > 0) { "startDate must be greater than zero, was $startDate" }
        val outputFormat = DateFormats.dateFormat(1)
        options["starts"] = outputFormat.format(startDate)
        return this
    }

    private fun noServiceFees(): RatesRequestOptionsBuilder {
        // Used only by the airport facility factory below.
        options["separate_service_fees"] = false.toString()
        return this
    }

    private fun withVehicleInfoId(vehicleInfoId: Long?): RatesRequestOptionsBuilder {
        // null is handled like -1L. Unlike PurchaseRequestParamsBuilder.withVehicle, no
        // license-plate keys are written.
        when (vehicleInfoId) {
            -3L -> options["unlisted_model"] = "true"
            -1L, null -> options["without_vehicle"] = "true"
            else -> options["vehicle_info_id"] = vehicleInfoId.toString()
        }
        return this
    }

    companion object {

        fun forAirportCall(container: SearchContainer, ixleLixAnalytics: IxleLixAnalytics): Map<String, String> {
            throw NullPointerException()
        }

        fun forFavoritesRebookCall(startDate: Calendar, endDate: Calendar, ixleLixAnalytics: IxleLixAnalytics): Map<String, String> {
            // Fresh random ids on every call, so each rebook request carries its own search and
            // action ids.
            val searchId = UUID.randomUUID().toString()
            val actionId = UUID.randomUUID().toString()
            return RatesRequestOptionsBuilder(searchId, actionId, SearchAction.REBOOK_FAVORITES_LIST, ixleLixAnalytics)
                    .withStartDate(startDate)
                    .withEndDate(endDate)
                    .build()
        }

        fun forGetSpotForFacilityAirportCall(searchId: String, actionId: String, action: SearchAction, startDate: Calendar,
                                             endDate: Calendar, ixleLixAnalytics: IxleLixAnalytics, vehicleInfoId: Long? = null,
                                             iata: String?): Map<String, String> {
            // The airport variant uses a shorter include list and adds iata only when it is
            // non-empty. It also sends separate_service_fees=false.
            return RatesRequestOptionsBuilder(
                    searchId, actionId, action, ixleLixAnalytics
            ).withInclude(
                    "facility,facility.amenities_full,facility.details,facility.images"
            ).withStartDate(
                    startDate
            ).withEndDate(
                    endDate
            ).withVehicleInfoId(
                    vehicleInfoId
            ).withIata(
                    iata
            ).noServiceFees()
                    .build()
        }

        /**
         * Same as the airport variant, but with a longer include list and without iata or the
         * service-fee flag.
         */
        fun forGetSpotForFacilityCall(searchId: String, actionId: String, action: SearchAction, startDate: Calendar,
                                      endDate: Calendar, ixleLixAnalytics: IxleLixAnalytics, vehicleInfoId: Long? = null): Map<String, String> {
            return RatesRequestOptionsBuilder(
                    searchId, actionId, action, ixleLixAnalytics
            ).withInclude(
                    "transient,monthlyEnabled,facility,facility.amenities_full,facility.details,facility.images,facility.vehicle_size,facility.oversize_description,facility.transient_available,facility.monthly_available,facility.rating_info,facility.vehicle_restriction_description,facility.operator_id"
            ).withStartDate(
                    startDate
            ).withEndDate(
                    endDate
            ).withVehicleInfoId(
                    vehicleInfoId
            ).build()
        }

        /**
         * Sends ideal_search_distance as include, with show_unavailable=false and auto_extend=true
         * on top of the area, location and dates.
         */
        fun forListDateChangedCall(searchId: String, actionId: String, outerPoints: Array<LatLng>,
                                   location: LatLng, startDate: Calendar, endDate: Calendar,
                                   ixleLixAnalytics: IxleLixAnalytics): Map<String, String> {
            return RatesRequestOptionsBuilder(
                    searchId, actionId, SearchAction.LIST_DATE_CHANGED, ixleLixAnalytics
            ).withInclude(
                    "ideal_search_distance"
            ).withOuterPoints(
                    outerPoints
            ).withLocation(
                    location
            ).withStartDate(
                    startDate
            ).withEndDate(
                    endDate
            ).hideUnavailable(
            ).withAutoExtend(
                    true
            ).build()
        }

        /**
         * Sets only a start date, given as millis that must be positive, and passes searchText so
         * search_text carries it.
         */
        fun forMonthlySpot(searchId: String, actionId: String, searchText: String, startDate: Long,
                           ixleLixAnalytics: IxleLixAnalytics): Map<String, String> {
            return RatesRequestOptionsBuilder(searchId, actionId, SearchAction.SEARCH, ixleLixAnalytics, searchText)
                    .withStartDate(startDate)
                    .withInclude("transient,monthlyEnabled,facility,facility.amenities_full,facility.details,facility.images,facility.vehicle_size,facility.oversize_description,facility.transient_available,facility.monthly_available,facility.rating_info," +
                            "facility.vehicle_restriction_description")
                    .build()
        }

        fun forNearbyParkingCall(container: SearchContainer, ixleLixAnalytics: IxleLixAnalytics): Map<String, String> {
            throw NullPointerException()
        }

        fun forRecentRebookCall(startDate: Calendar, endDate: Calendar, ixleLixAnalytics: IxleLixAnalytics): Map<String, String> {
            val searchId = UUID.randomUUID().toString()
            val actionId = UUID.randomUUID().toString()
            return RatesRequestOptionsBuilder(searchId, actionId, SearchAction.REBOOK_RECENT_RESERVATION, ixleLixAnalytics)
                    .withStartDate(startDate)
                    .withEndDate(endDate)
                    .build()
        }

        fun forSpotsForEventCall(searchId: String, actionId: String, bounds: LatLngBounds?,
                                 outerPoints: Array<LatLng>, ixleLixAnalytics: IxleLixAnalytics): Map<String, String> {
            // A null bounds adds no fov keys, while the outer points are always written.
            return RatesRequestOptionsBuilder(searchId, actionId, SearchAction.EVENT, ixleLixAnalytics)
                    .withOuterPoints(outerPoints)
                    .withFieldOfView(bounds)
                    .build()
        }
    }
}
