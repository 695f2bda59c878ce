package com.ixlelix.model.search.requests

/**
 * Null origin or work coordinates are sent as empty strings, so all thirteen keys are always
 * present. The keys must stay in step with the SerializedName names.
 */
fun SearchGetMonthlyFacilitiesRequest.toParamMap(): Map<String, String> {
    return mapOf(
        "lat" to latitude,
        "lon" to longitude,
        "starts" to startDate,
        "max_distance_meters" to maxDistanceMeters,
        "page_size" to pageSize,
        "action_id" to actionID,
        "fingerprint" to fingerprint,
        "search_id" to searchID,
        "session_id" to sessionID,
        "origin_lat" to (originLat ?: ""),
        "origin_lon" to (originLong ?: ""),
        "work_lat" to (workLat ?: ""),
        "work_lon" to (workLon ?: ""),
    )
}
