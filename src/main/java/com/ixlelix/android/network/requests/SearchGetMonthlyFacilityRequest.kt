/*
 * Holds a monthly facility query with an optional start date, keyed for Gson by each annotation.
 */
package com.ixlelix.android.network.requests

import com.google.gson.annotations.SerializedName

/**
 * Origin and work coordinates are nullable strings, and isOversize is a string too.
 */
data class SearchGetMonthlyFacilityRequest(
    @SerializedName("starts")
    val startDate: String?,
    @SerializedName("fingerprint")
    val fingerprint: String,
    @SerializedName("search_id")
    val searchID: String,
    @SerializedName("session_id")
    val sessionID: String,
    @SerializedName("oversize")
    val isOversize: String,
    @SerializedName("origin_lat")
    val originLat: String?,
    @SerializedName("origin_lon")
    val originLon: String?,
    @SerializedName("work_lat")
    val workLat: String?,
    @SerializedName("work_lon")
    val workLon: String?
)
