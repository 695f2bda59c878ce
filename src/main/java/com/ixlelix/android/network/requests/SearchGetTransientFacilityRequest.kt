package com.ixlelix.android.network.requests

/**
 * starts and ends may be null, but oversize is a required String, not a Boolean.
 * includeWalkingDistance is the only field with a default, so callers that omit it get false.
 */
data class SearchGetTransientFacilityRequest(
    @x8.c_2("ends")
    val endDate: String?,
    @x8.c_2("oversize")
    val isOversize: String,
    @x8.c_2("starts")
    val startDate: String?,
    @x8.c_2("fingerprint")
    val fingerprint: String,
    @x8.c_2("search_id")
    val searchID: String,
    @x8.c_2("session_id")
    val sessionID: String,
    @x8.c_2("origin_lat")
    val originLat: String?,
    @x8.c_2("origin_lon")
    val originLon: String?,
    @x8.c_2("work_lat")
    val workLat: String?,
    @x8.c_2("work_lon")
    val workLon: String?,
    @x8.c_2("vehicle_info_id")
    val vehicleInfoId: Long?,
    @x8.c_2("include_walking_distance")
    val includeWalkingDistance: Boolean = false,
)
