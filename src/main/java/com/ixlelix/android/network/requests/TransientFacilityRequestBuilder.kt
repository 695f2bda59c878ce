/*
 * Flattens the fields of a transient facility search into a map of request parameter keys to
 * string values, with the boolean flag and the vehicle id turned into text through toString.
 */
package com.ixlelix.android.network.requests

internal data class TransientFacilityRequestBuilder(
    private val endDate: String?,
    private val isOversize: String,
    private val startDate: String?,
    private val fingerprint: String,
    private val searchID: String,
    private val sessionID: String,
    private val originLat: String?,
    private val originLon: String?,
    private val workLat: String?,
    private val workLon: String?,
    private val vehicleInfoId: Long?,
    private val includeWalkingDistance: Boolean
) {
    fun toMap(): Map<String, String> = buildMap {
        put("oversize", isOversize)
        put("fingerprint", fingerprint)
        put("search_id", searchID)
        put("session_id", sessionID)
        put("include_walking_distance", includeWalkingDistance.toString())
        // Each nullable value is put only when it is non-null, so a missing coordinate, date or
        // vehicle id leaves its key out entirely rather than sending an empty value.
        originLat?.let { put("origin_lat", it) }
        originLon?.let { put("origin_lon", it) }
        workLat?.let { put("work_lat", it) }
        workLon?.let { put("work_lon", it) }
        startDate?.let { put("starts", it) }
        endDate?.let { put("ends", it) }
        vehicleInfoId?.let { put("vehicle_info_id", it.toString()) }
    }
}
