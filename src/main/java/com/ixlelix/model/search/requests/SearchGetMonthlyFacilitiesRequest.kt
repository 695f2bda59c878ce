package com.ixlelix.model.search.requests

import J6.c_2

/**
 * Each property's wire name comes from its c_2 annotation, which the param map repeats by hand.
 * Every value is a String, and only the origin and work coordinates may be null.
 */
data class SearchGetMonthlyFacilitiesRequest(
    @c_2("lat")
    val latitude: String,
    @c_2("lon")
    val longitude: String,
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
)
