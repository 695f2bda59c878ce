package com.ixlelix.android.network.requests

/**
 * Coordinates are strings, not numbers. idealSearchParams is the only field without a c_2 key, and
 * it holds a mutable map by reference, so changes to that map show up here.
 */
data class SearchGetTransientBulkFacilitiesRequest(
    @x8.c_2("search_id")
    val searchID: String,
    @x8.c_2("action_id")
    val actionID: String,
    @x8.c_2("session_id")
    val sessionID: String,
    @x8.c_2("fingerprint")
    val fingerprint: String,
    @x8.c_2("lat")
    val latitude: String,
    @x8.c_2("lon")
    val longitude: String,
    @x8.c_2("vehicle_info_id")
    val vehicleInfoId: Long?,
    @x8.c_2("origin_lat")
    val originLat: String?,
    @x8.c_2("origin_lon")
    val originLong: String?,
    val idealSearchParams: MutableMap<String, String>?,
)
