/*
 * Builds the full query map for a transient facility search. The required dates, coordinates,
 * oversize flag and identifiers are always set, the optional location, sorting, vehicle and
 * distance entries are set only when non-null, and two caller-supplied maps are merged at the end.
 * Later writes win on duplicate keys, so the merged maps can override anything set before them.
 */
package com.ixlelix.android.network.requests

data class TransientFacilitiesRequestBuilder(
    private val endDate: String,
    private val latitude: String,
    private val longitude: String,
    private val isOversize: String,
    private val startDate: String,
    private val maxDistanceMeters: String?,
    private val actionID: String,
    private val fingerprint: String,
    private val searchID: String,
    private val sessionID: String,
    private val originLat: String?,
    private val originLong: String?,
    private val workLat: String?,
    private val workLon: String?,
    private val inFacilityExclusionExperiment: Boolean,
    private val sortBy: String?,
    private val vehicleInfoId: Long?,
    private val filterParams: Map<String, String>? = null,
    private val includeWalkingDistance: Boolean = true,
    private val idealSearchParams: Map<String, String>?,
) {
    fun toParams(): Map<String, String> {
        val params = mutableMapOf<String, String>()
        params["ends"] = endDate
        params["lat"] = latitude
        params["lon"] = longitude
        params["oversize"] = isOversize
        params["starts"] = startDate
        params["action_id"] = actionID
        params["fingerprint"] = fingerprint
        params["search_id"] = searchID
        params["session_id"] = sessionID
        // Both booleans are always sent, as the text "true" or "false"; includeWalkingDistance
        // defaults to true, so it reads "true" unless a caller passes false.
        params["in_fac_excl_exp"] = inFacilityExclusionExperiment.toString()
        params["include_walking_distance"] = includeWalkingDistance.toString()

        originLat?.let { params["origin_lat"] = it }
        originLong?.let { params["origin_lon"] = it }
        workLat?.let { params["work_lat"] = it }
        workLon?.let { params["work_lon"] = it }
        sortBy?.let { params["sort_by"] = it }
        vehicleInfoId?.let { params["vehicle_info_id"] = it.toString() }
        maxDistanceMeters?.let { params["max_distance_meters"] = it }
        filterParams?.let { params.putAll(it) }
        // This merge runs after filterParams, so a key present in both maps takes the
        // idealSearchParams value.
        idealSearchParams?.let { params.putAll(it) }

        return params.toMap()
    }
}
