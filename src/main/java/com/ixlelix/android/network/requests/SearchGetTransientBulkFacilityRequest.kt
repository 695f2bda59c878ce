package com.ixlelix.android.network.requests

/**
 * Unlike the bulk facilities request, this has no lat/lon or action_id. Only the origin
 * coordinates are carried, and they may be null.
 */
data class SearchGetTransientBulkFacilityRequest(
    @x8.c_2("search_id")
    val searchID: String,
    @x8.c_2("session_id")
    val sessionID: String,
    @x8.c_2("fingerprint")
    val fingerprint: String,
    @x8.c_2("origin_lat")
    val originLat: String?,
    @x8.c_2("origin_lon")
    val originLon: String?,
    @x8.c_2("vehicle_info_id")
    val vehicleInfoId: Long?
)
