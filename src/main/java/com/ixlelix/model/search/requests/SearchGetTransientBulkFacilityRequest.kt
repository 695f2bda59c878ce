/*
 * Carries search, session, fingerprint, origin and vehicle fields and flattens them into a string
 * query map. Unlike the bulk facilities request, it has no action id or lat/lon, and its origins
 * have no defaults.
 */
package com.ixlelix.model.search.requests

import com.google.gson.annotations.SerializedName

data class SearchGetTransientBulkFacilityRequest(
    @SerializedName(value="search_id")
    val searchID: String,
    @SerializedName(value="session_id")
    val sessionID: String,
    @SerializedName(value="fingerprint")
    val fingerprint: String,
    @SerializedName(value="origin_lat")
    val originLat: String?,
    @SerializedName(value="origin_lon")
    val originLon: String?,
    @SerializedName(value="vehicle_info_id")
    val vehicleInfoId: Long?
)

fun SearchGetTransientBulkFacilityRequest.toParamMap(): Map<String, String> {
    return buildMap {
        put("fingerprint", fingerprint)
        put("search_id", searchID)
        put("session_id", sessionID)
        // A null origin maps to an empty string, so the key is still sent.
        put("origin_lat", originLat ?: "")
        put("origin_lon", originLon ?: "")
        // The vehicle_info_id key is added only when the id is non-null.
        if (vehicleInfoId != null) {
            put("vehicle_info_id", vehicleInfoId.toString())
        }
    }
}
