/*
 * Holds a paged monthly facility search around a latitude and longitude, with every coordinate
 * carried as a string; the annotations give Gson's JSON keys.
 */
package com.ixlelix.android.network.requests

import com.google.gson.annotations.SerializedName

/**
 * Distance cap, page size, origin and work coordinates may be null, and the unannotated
 * idealSearchParams is keyed by its field name.
 */
data class SearchGetMonthlyFacilitiesRequest(
    @SerializedName("lat")
    val latitude: String,
    @SerializedName("lon")
    val longitude: String,
    @SerializedName("starts")
    val startDate: String,
    @SerializedName("max_distance_meters")
    val maxDistanceMeters: String?,
    @SerializedName("page_size")
    val pageSize: Int?,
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
    val idealSearchParams: Map<String, String>?
)
