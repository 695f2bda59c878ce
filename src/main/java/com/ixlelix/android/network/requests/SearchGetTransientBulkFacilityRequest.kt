/*
 * Holds the search, session and fingerprint identifiers plus an optional origin and vehicle, under
 * the keys Gson takes from SerializedName.
 */
package com.ixlelix.android.network.requests

import com.google.gson.annotations.SerializedName

/**
 * Origin coordinates are nullable strings, not numbers, and vehicleInfoId is a nullable Long.
 */
data class SearchGetTransientBulkFacilityRequest(
    @SerializedName("search_id")
    val searchID: String,
    @SerializedName("session_id")
    val sessionID: String,
    @SerializedName("fingerprint")
    val fingerprint: String,
    @SerializedName("origin_lat")
    val originLat: String?,
    @SerializedName("origin_lon")
    val originLon: String?,
    @SerializedName("vehicle_info_id")
    val vehicleInfoId: Long?
)
