/*
 * Describes one facility search with optional dates, origin and work coordinates and vehicle, each
 * under the Gson key its SerializedName gives.
 */
package com.ixlelix.android.network.requests

import com.google.gson.annotations.SerializedName

/**
 * isOversize is a non-null String, not a Boolean; includeWalkingDistance alone has a default, so
 * callers may omit it and send false.
 */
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
