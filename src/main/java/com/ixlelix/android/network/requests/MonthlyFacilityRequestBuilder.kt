/*
 * Flattens a monthly facility search into a string map of query parameters whose keys are
 * snake_case, not the property names.
 */
package com.ixlelix.android.network.requests

data class MonthlyFacilityRequestBuilder(
    private val startDate: String?,
    private val fingerprint: String,
    private val searchID: String,
    private val sessionID: String,
    private val isOversize: String,
    private val originLat: String?,
    private val originLon: String?,
    private val workLat: String?,
    private val workLon: String?
) {
    fun toParams(): Map<String, String> {
        val params = mutableMapOf<String, String>()
        params["fingerprint"] = fingerprint
        params["search_id"] = searchID
        params["session_id"] = sessionID
        params["oversize"] = isOversize
        // Nullable fields are added only when non-null, so a null startDate sends no "starts" key
        // at all rather than an empty value.
        startDate?.let { params["starts"] = it }

        originLat?.let { params["origin_lat"] = it }
        originLon?.let { params["origin_lon"] = it }
        workLat?.let { params["work_lat"] = it }
        workLon?.let { params["work_lon"] = it }

        return params.toMap()
    }
}
