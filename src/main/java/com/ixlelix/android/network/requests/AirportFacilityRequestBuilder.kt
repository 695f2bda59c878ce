/*
 * Turns one facility lookup's inputs into a query-parameter map: the oversize flag and ids are
 * always sent, while dates and vehicle id are sent only when non-null.
 */
package com.ixlelix.android.network.requests

data class AirportFacilityRequestBuilder(
    private val endDate: String?,
    private val startDate: String?,
    private val fingerprint: String,
    private val searchID: String,
    private val sessionID: String,
    private val isOversize: String,
    private val vehicleInfoId: Long?
) {

    fun toParams(): Map<String, String> {
        val params = buildMap<String, String> {
            put("oversize", isOversize)
            put("fingerprint", fingerprint)
            put("search_id", searchID)
            put("session_id", sessionID)
            // A null date leaves the key out rather than sending an empty value.
            startDate?.let { put("starts", startDate) }
            endDate?.let { put("ends", endDate) }
            vehicleInfoId?.let { put("vehicle_info_id", it.toString()) }
        }
        return params
    }
}
