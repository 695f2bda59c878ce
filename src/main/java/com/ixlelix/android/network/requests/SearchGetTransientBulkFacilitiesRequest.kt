package com.ixlelix.android.network.requests

import com.google.gson.annotations.SerializedName

/**
 * Coordinates are strings, not numbers. idealSearchParams is the only field without a SerializedName key, and
 * it holds a mutable map by reference, so changes to that map show up here.
 */
data class SearchGetTransientBulkFacilitiesRequest(
    @SerializedName("search_id")
    val searchID: String,
    @SerializedName("action_id")
    val actionID: String,
    @SerializedName("session_id")
    val sessionID: String,
    @SerializedName("fingerprint")
    val fingerprint: String,
    @SerializedName("lat")
    val latitude: String,
    @SerializedName("lon")
    val longitude: String,
    @SerializedName("vehicle_info_id")
    val vehicleInfoId: Long?,
    @SerializedName("origin_lat")
    val originLat: String?,
    @SerializedName("origin_lon")
    val originLong: String?,
    val idealSearchParams: MutableMap<String, String>?,
)
