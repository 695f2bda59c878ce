/*
 * Holds the fields of a bulk facilities search request and flattens them into a string query map.
 * Gson uses the SerializedName keys, and toParamMap emits the same keys. Null origins become empty
 * strings, and the vehicle id key appears only when set.
 */
package com.ixlelix.model.search.requests

import com.google.gson.annotations.SerializedName
import h8.b_2

/**
 * The origin fields default to values read from b_2.d converted with toString(); the SerializedName names
 * match the query keys used by toParamMap.
 */
data class SearchGetTransientBulkFacilitiesRequest(
    @SerializedName(value = "search_id")
    val searchID: String,
    @SerializedName(value = "action_id")
    val actionID: String,
    @SerializedName(value = "session_id")
    val sessionID: String,
    @SerializedName(value = "fingerprint")
    val fingerprint: String,
    @SerializedName(value = "lat")
    val latitude: String,
    @SerializedName(value = "lon")
    val longitude: String,
    @SerializedName(value = "vehicle_info_id")
    val vehicleInfoId: Long?,
    @SerializedName(value = "origin_lat")
    val originLat: String? = b_2.d.a.toString(),
    @SerializedName(value = "origin_lon")
    val originLong: String? = b_2.d.b.toString()
)

fun SearchGetTransientBulkFacilitiesRequest.toParamMap(): Map<String, String> {
    return buildMap {
        put("search_id", searchID)
        put("action_id", actionID)
        put("session_id", sessionID)
        put("fingerprint", fingerprint)
        put("lat", latitude)
        put("lon", longitude)
        // A null origin still sends its key with an empty value, so both origin keys are always
        // present in the map.
        put("origin_lat", originLat ?: "")
        put("origin_lon", originLong ?: "")
        // A missing vehicle id drops the key entirely. For example, 42 becomes "42", and null adds
        // no entry.
        if (vehicleInfoId != null) {
            put("vehicle_info_id", vehicleInfoId.toString())
        }
    }
}
