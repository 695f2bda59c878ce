/*
 * Flattens a SearchGetTransientFacilitiesRequest into a read-only string map whose keys repeat the
 * class's serialized names.
 */
package com.ixlelix.model.search.requests

fun SearchGetTransientFacilitiesRequest.toParamMap(): Map<String, String> {
    return buildMap {
        put("ends", endDate)
        put("lat", latitude)
        put("lon", longitude)
        put("oversize", isOversize)
        put("starts", startDate)
        put("max_distance_meters", maxDistanceMeters)
        put("page_size", pageSize)
        put("action_id", actionID)
        put("fingerprint", fingerprint)
        put("search_id", searchID)
        put("session_id", sessionID)
        // Null coordinates are still sent as empty strings, so these four keys are always present.
        // Null sort_by and vehicle_info_id are left out instead.
        put("origin_lat", originLat.orEmpty())
        put("origin_lon", originLong.orEmpty())
        put("work_lat", workLat.orEmpty())
        put("work_lon", workLon.orEmpty())
        // Booleans become the text "true" or "false".
        put("in_fac_excl_exp", inFacilityExclusionExperiment.toString())
        put("include_walking_distance", includeWalkingDistance.toString())
        sortBy?.let { put("sort_by", it) }
        vehicleInfoId?.let { put("vehicle_info_id", it.toString()) }
    }
}
