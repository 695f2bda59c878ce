/*
 * Builds the query-parameter map for a monthly facilities search from a location, a start date and
 * session ids, adding origin, work, distance and extra search entries only when they are supplied.
 */
package com.ixlelix.android.network.requests

data class MonthlyFacilitiesRequestBuilder(
    private val latitude: String,
    private val longitude: String,
    private val startDate: String,
    private val maxDistanceMeters: String?,
    private val actionID: String,
    private val fingerprint: String,
    private val searchID: String,
    private val sessionID: String,
    private val originLat: String?,
    private val originLong: String?,
    private val workLat: String?,
    private val workLon: String?,
    private val idealSearchParams: Map<String, String>?

) {

    fun toParams(): Map<String, String> {
        val params = buildMap<String, String> {
            put("lat", latitude)
            put("lon", longitude)
            put("starts", startDate)
            put("action_id", actionID)
            put("fingerprint", fingerprint)
            put("search_id", searchID)
            put("session_id", sessionID)
            // Each coordinate is checked on its own, so a latitude can be sent without its
            // matching longitude.
            originLat?.let { put("origin_lat", originLat) }
            originLong?.let { put("origin_lon", originLong) }
            workLat?.let { put("work_lat", workLat) }
            workLon?.let { put("work_lon", workLon) }
            maxDistanceMeters?.let {
                put("max_distance_meters", it)
            }
            // These entries are added last, so matching keys override the values set above; for
            // example, a "lat" entry here replaces latitude.
            idealSearchParams?.let {
                putAll(it)
            }
        }
        return params
    }
}
