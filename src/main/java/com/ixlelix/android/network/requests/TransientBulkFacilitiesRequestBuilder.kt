/*
 * Builds query parameters for a bulk transient facility search by setting six required identifiers
 * and coordinates, then the optional origin, vehicle and extra search entries.
 */
package com.ixlelix.android.network.requests

data class TransientBulkFacilitiesRequestBuilder(
    private val searchID: String,
    private val actionID: String,
    private val sessionID: String,
    private val fingerprint: String,
    private val latitude: String,
    private val longitude: String,
    private val vehicleInfoId: Long?,
    private val originLat: String?,
    private val originLong: String?,
    private val idealSearchParams: Map<String, String>?,
) {
    fun toParams(): Map<String, String> {
        val params = mutableMapOf<String, String>()

        params["search_id"] = searchID
        params["action_id"] = actionID
        params["session_id"] = sessionID
        params["fingerprint"] = fingerprint
        params["lat"] = latitude
        params["lon"] = longitude

        originLat?.let { params["origin_lat"] = it }
        originLong?.let { params["origin_lon"] = it }

        // The Long id becomes decimal text, so 42 is sent as "42".
        vehicleInfoId?.let { params["vehicle_info_id"] = it.toString() }

        // idealSearchParams is merged last, so any of its keys that matches an earlier one, such
        // as "lat", replaces that value.
        idealSearchParams?.let { params.putAll(it) }

        return params.toMap()
    }
}
