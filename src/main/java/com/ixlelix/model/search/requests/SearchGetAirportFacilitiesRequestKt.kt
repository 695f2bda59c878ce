/*
 * Flattens an airport facilities search request into string query parameters, with keys set here
 * rather than taken from the @SerializedName names.
 */
@file:JvmName("SearchGetAirportFacilitiesRequestKt")

package com.ixlelix.model.search.requests

fun SearchGetAirportFacilitiesRequest.toParamMap(): Map<String, String> {
    val request = this
    return buildMap {
        // required parameters below
        this["starts"] = request.startDate
        this["ends"] = request.endDate
        // The airport code is sent under "iata", not "airport".
        this["iata"] = request.airportCode
        this["page_size"] = request.pageSize
        this["fingerprint"] = request.fingerprint
        this["search_id"] = request.searchID
        this["session_id"] = request.sessionID
        // optional parameters
        request.vehicleInfoId?.let { this["vehicle_info_id"] = it.toString() }
    }
}
