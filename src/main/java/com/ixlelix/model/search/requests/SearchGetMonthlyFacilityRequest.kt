/*
 * Carries the string query values for one monthly facility lookup, each under the wire name given
 * by its SerializedName annotation.
 */
package com.ixlelix.model.search.requests

import com.google.gson.annotations.SerializedName

/**
 * Only the start date and the origin and work coordinates may be null.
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
    val workLon: String?,
)
