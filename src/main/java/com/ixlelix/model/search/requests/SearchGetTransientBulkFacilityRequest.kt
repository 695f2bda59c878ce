package com.ixlelix.model.search.requests

import J6.c_2

/**
 * No lat or lon here, and the origin fields have no defaults.
 */
data class SearchGetTransientBulkFacilityRequest(
    @c_2(value="search_id")
    val searchID: String,
    @c_2(value="session_id")
    val sessionID: String,
    @c_2(value="fingerprint")
    val fingerprint: String,
    @c_2(value="origin_lat")
    val originLat: String?,
    @c_2(value="origin_lon")
    val originLon: String?,
    @c_2(value="vehicle_info_id")
    val vehicleInfoId: Long?
)

/**
 * Same key rules as the multi-facility request: null origins become empty strings, and
 * vehicle_info_id is omitted when null.
 */
fun SearchGetTransientBulkFacilityRequest.toParamMap(): Map<String, String> {
    return buildMap {
        put("fingerprint", fingerprint)
        put("search_id", searchID)
        put("session_id", sessionID)
        put("origin_lat", originLat ?: "")
        put("origin_lon", originLon ?: "")
        if (vehicleInfoId != null) {
            put("vehicle_info_id", vehicleInfoId.toString())
        }
    }
}
