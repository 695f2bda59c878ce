package com.ixlelix.model.search.requests

import J6.c_2

/**
 * Start and end dates may be null here, unlike the list request, and includeWalkingDistance
 * defaults to false, so callers wanting walking distance must pass true.
 */
data class SearchGetTransientFacilityRequest(
    @c_2("ends")
    val endDate: String?,
    @c_2("oversize")
    val isOversize: String,
    @c_2("starts")
    val startDate: String?,
    @c_2("fingerprint")
    val fingerprint: String,
    @c_2("search_id")
    val searchID: String,
    @c_2("session_id")
    val sessionID: String,
    @c_2("origin_lat")
    val originLat: String?,
    @c_2("origin_lon")
    val originLon: String?,
    @c_2("work_lat")
    val workLat: String?,
    @c_2("work_lon")
    val workLon: String?,
    @c_2("vehicle_info_id")
    val vehicleInfoId: Long?,
    @c_2("include_walking_distance")
    val includeWalkingDistance: Boolean = false,
)
