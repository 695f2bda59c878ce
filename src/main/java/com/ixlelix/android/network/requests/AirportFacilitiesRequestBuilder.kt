/*
 * Holds the inputs of an airport facilities search and turns them into a flat string map of query
 * parameters, adding optional entries only when they are present.
 */
package com.ixlelix.android.network.requests

data class AirportFacilitiesRequestBuilder(
    private val endDate: String,
    private val airportCode: String,
    private val startDate: String,
    private val actionID: String,
    private val fingerprint: String,
    private val searchID: String,
    private val sessionID: String,
    private val vehicleInfoId: Long?,
    private val idealSearchParams: Map<String, String>?
) {

    fun toParams(): Map<String, String> {
        val params = buildMap<String, String> {
            put("starts", startDate)
            put("ends", endDate)
            put("iata", airportCode)
            put("fingerprint", fingerprint)
            put("search_id", searchID)
            put("session_id", sessionID)
            vehicleInfoId?.let { put("vehicle_info_id", it.toString()) }
            // These entries are merged last, so any key that matches an earlier one, such as
            // "starts", replaces that value.
            idealSearchParams?.let {
                putAll(it)
            }
        }
        return params
    }
}
