/*
 * Holds an airport facility query keyed for Gson, carrying no airport code, paging or action ID.
 */
package com.ixlelix.android.network.requests

import com.google.gson.annotations.SerializedName

/**
 * Both dates may be null, and isOversize is a string rather than a Boolean.
 */
data class SearchGetAirportFacilityRequest(
    @SerializedName("ends")
    val endDate: String?,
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
    @SerializedName("vehicle_info_id")
    val vehicleInfoId: Long?
)
