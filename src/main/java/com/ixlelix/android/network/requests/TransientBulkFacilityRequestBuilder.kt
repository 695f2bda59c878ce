/*
 * Builds the query map for a single bulk transient facility request from three required
 * identifiers, plus optional origin coordinates and a vehicle id.
 */
package com.ixlelix.android.network.requests

data class TransientBulkFacilityRequestBuilder(
    private val searchID: String,
    private val sessionID: String,
    private val fingerprint: String,
    private val originLat: String?,
    private val originLon: String?,
    private val vehicleInfoId: Long?
) {
    fun toParams(): Map<String, String> {
        val params = mutableMapOf<String, String>()
        params["fingerprint"] = fingerprint
        params["search_id"] = searchID
        params["session_id"] = sessionID
        // Null optional values leave their keys out, and a vehicleInfoId of 7 is sent as "7".
        originLat?.let { params["origin_lat"] = it }
        originLon?.let { params["origin_lon"] = it }
        vehicleInfoId?.let { params["vehicle_info_id"] = it.toString() }
        return params.toMap()
    }
}
