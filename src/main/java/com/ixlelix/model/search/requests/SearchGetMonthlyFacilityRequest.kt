package com.ixlelix.model.search.requests

import J6.c_2

/**
 * Unlike the multi-facility request, startDate may be null here. Only the four origin and work
 * coordinates share that nullability.
 */
data class SearchGetMonthlyFacilityRequest(
    @c_2("starts")
    val startDate: String?,
    @c_2("fingerprint")
    val fingerprint: String,
    @c_2("search_id")
    val searchID: String,
    @c_2("session_id")
    val sessionID: String,
    @c_2("oversize")
    val isOversize: String,
    @c_2("origin_lat")
    val originLat: String?,
    @c_2("origin_lon")
    val originLon: String?,
    @c_2("work_lat")
    val workLat: String?,
    @c_2("work_lon")
    val workLon: String?,
)
