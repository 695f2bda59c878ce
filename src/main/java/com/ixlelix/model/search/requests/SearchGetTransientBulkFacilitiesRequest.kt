package com.ixlelix.model.search.requests

import J6.c_2
import h8.b_2

/**
 * The origin fields default to values read from b_2.d converted with toString(); the c_2 names
 * match the query keys used by toParamMap.
 */
data class SearchGetTransientBulkFacilitiesRequest(
    @c_2(value = "search_id")
    val searchID: String,
    @c_2(value = "action_id")
    val actionID: String,
    @c_2(value = "session_id")
    val sessionID: String,
    @c_2(value = "fingerprint")
    val fingerprint: String,
    @c_2(value = "lat")
    val latitude: String,
    @c_2(value = "lon")
    val longitude: String,
    @c_2(value = "vehicle_info_id")
    val vehicleInfoId: Long?,
    @c_2(value = "origin_lat")
    val originLat: String? = b_2.d.a.toString(),
    @c_2(value = "origin_lon")
    val originLong: String? = b_2.d.b.toString()
)

/**
 * Null origin coordinates are sent as empty strings rather than dropped, so origin_lat and
 * origin_lon always appear in the map, while vehicle_info_id is added only when present.
 */
fun SearchGetTransientBulkFacilitiesRequest.toParamMap(): Map<String, String> {
    return buildMap {
        put("search_id", searchID)
        put("action_id", actionID)
        put("session_id", sessionID)
        put("fingerprint", fingerprint)
        put("lat", latitude)
        put("lon", longitude)
        put("origin_lat", originLat ?: "")
        put("origin_lon", originLong ?: "")
        if (vehicleInfoId != null) {
            put("vehicle_info_id", vehicleInfoId.toString())
        }
    }
}
