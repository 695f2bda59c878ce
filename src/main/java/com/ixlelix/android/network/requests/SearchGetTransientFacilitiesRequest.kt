/*
 * Holds the query for a transient facility search as one request object. Gson serializes each
 * property under the JSON key in its SerializedName annotation, not its Kotlin name, so endDate is
 * sent as "ends".
 */
package com.ixlelix.android.network.requests

import com.google.gson.annotations.SerializedName

/**
 * Dates, coordinates, distance and page size are all strings. Origin, work, sort and vehicle
 * fields may be null. includeWalkingDistance is true unless a caller passes false.
 */
data class SearchGetTransientFacilitiesRequest(
    @SerializedName("ends") val endDate: String,
    @SerializedName("lat") val latitude: String,
    @SerializedName("lon") val longitude: String,
    @SerializedName("oversize") val isOversize: String,
    @SerializedName("starts") val startDate: String,
    @SerializedName("max_distance_meters") val maxDistanceMeters: String,
    @SerializedName("page_size") val pageSize: String,
    @SerializedName("action_id") val actionID: String,
    @SerializedName("fingerprint") val fingerprint: String,
    @SerializedName("search_id") val searchID: String,
    @SerializedName("session_id") val sessionID: String,
    @SerializedName("origin_lat") val originLat: String?,
    @SerializedName("origin_lon") val originLong: String?,
    @SerializedName("work_lat") val workLat: String?,
    @SerializedName("work_lon") val workLon: String?,
    @SerializedName("in_fac_excl_exp") val inFacilityExclusionExperiment: Boolean,
    @SerializedName("sort_by") val sortBy: String?,
    @SerializedName("vehicle_info_id") val vehicleInfoId: Long?,
    @SerializedName("include_walking_distance") val includeWalkingDistance: Boolean = true
)
