package com.ixlelix.model.search.requests

import com.google.gson.annotations.SerializedName

/**
 * Each property's wire name comes from its SerializedName annotation, which the param map repeats by hand.
 * Every value is a String, and only the origin and work coordinates may be null.
 */
data class SearchGetMonthlyFacilitiesRequest(
    @SerializedName("lat")
    val latitude: String,
    @SerializedName("lon")
    val longitude: String,
    @SerializedName("starts")
    val startDate: String,
    @SerializedName("max_distance_meters")
    val maxDistanceMeters: String,
    @SerializedName("page_size")
    val pageSize: String,
    @SerializedName("action_id")
    val actionID: String,
    @SerializedName("fingerprint")
    val fingerprint: String,
    @SerializedName("search_id")
    val searchID: String,
    @SerializedName("session_id")
    val sessionID: String,
    @SerializedName("origin_lat")
    val originLat: String?,
    @SerializedName("origin_lon")
    val originLong: String?,
    @SerializedName("work_lat")
    val workLat: String?,
    @SerializedName("work_lon")
    val workLon: String?,
)
