package com.ixlelix.model.search.requests

import J6.c_2

/**
 * Every coordinate, date, size and ID is carried as a String, so values reach the map below as
 * given with no formatting here; includeWalkingDistance defaults to true, unlike the
 * single-facility request.
 */
data class SearchGetTransientFacilitiesRequest(
    @c_2("ends")
    val endDate: String,
    @c_2("lat")
    val latitude: String,
    @c_2("lon")
    val longitude: String,
    @c_2("oversize")
    val isOversize: String,
    @c_2("starts")
    val startDate: String,
    @c_2("max_distance_meters")
    val maxDistanceMeters: String,
    @c_2("page_size")
    val pageSize: String,
    @c_2("action_id")
    val actionID: String,
    @c_2("fingerprint")
    val fingerprint: String,
    @c_2("search_id")
    val searchID: String,
    @c_2("session_id")
    val sessionID: String,
    @c_2("origin_lat")
    val originLat: String?,
    @c_2("origin_lon")
    val originLong: String?,
    @c_2("work_lat")
    val workLat: String?,
    @c_2("work_lon")
    val workLon: String?,
    @c_2("in_fac_excl_exp")
    val inFacilityExclusionExperiment: Boolean,
    @c_2("sort_by")
    val sortBy: String?,
    @c_2("vehicle_info_id")
    val vehicleInfoId: Long?,
    @c_2("include_walking_distance")
    val includeWalkingDistance: Boolean = true,
)
