/*
 * Describes a request for a single transient facility and turns it into a mutable query-parameter
 * map with the same key names as its serialized fields. Unlike the facilities search, dates are
 * optional here, and walking distance is off by default.
 */
package com.ixlelix.model.search.requests

import com.google.gson.annotations.SerializedName

data class SearchGetTransientFacilityRequest(
    @SerializedName("ends")
    val endDate: String?,
    @SerializedName("oversize")
    val isOversize: String,
    @SerializedName("starts")
    val startDate: String?,
    @SerializedName("fingerprint")
    val fingerprint: String,
    @SerializedName("search_id")
    val searchID: String,
    @SerializedName("session_id")
    val sessionID: String,
    @SerializedName("origin_lat")
    val originLat: String?,
    @SerializedName("origin_lon")
    val originLon: String?,
    @SerializedName("work_lat")
    val workLat: String?,
    @SerializedName("work_lon")
    val workLon: String?,
    @SerializedName("vehicle_info_id")
    val vehicleInfoId: Long?,
    @SerializedName("include_walking_distance")
    val includeWalkingDistance: Boolean = false,
)

/**
 * Returns a MutableMap, so callers can add or override keys after building it.
 */
fun SearchGetTransientFacilityRequest.toParamMap(): MutableMap<String, String> {
    val params = mutableMapOf(
        "oversize" to isOversize, "fingerprint" to fingerprint,
        "search_id" to searchID,
        "session_id" to sessionID,
        "origin_lat" to (originLat ?: ""),
        "origin_lon" to (originLon ?: ""),
        "work_lat" to (workLat ?: ""),
        "work_lon" to (workLon ?: ""),
        "include_walking_distance" to includeWalkingDistance.toString()
    )
    /**
     * Absent dates and vehicle are omitted, not blanked. For example, a null startDate with a set
     * endDate yields "ends" but no "starts" key.
     */
    startDate?.let { params["starts"] = it }
    endDate?.let { params["ends"] = it }
    vehicleInfoId?.let {
        params["vehicle_info_id"] = it.toString()
    }
    return params
}
