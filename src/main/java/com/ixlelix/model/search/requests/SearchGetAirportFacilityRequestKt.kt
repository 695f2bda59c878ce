/*
 * Builds a mutable parameter map for a single airport facility request; four fields always go in,
 * and the rest only when non-null.
 */
@file:JvmName("SearchGetAirportFacilityRequestKt")

package com.ixlelix.model.search.requests

fun SearchGetAirportFacilityRequest.toParamMap(): MutableMap<String, String> {
    val params = mutableMapOf(
        "oversize" to this.isOversize,
        "fingerprint" to this.fingerprint,
        "search_id" to this.searchID,
        "session_id" to this.sessionID,
    )
    // optional parameters
    this.startDate?.let { params["starts"] = it }
    this.endDate?.let { params["ends"] = it }
    // A null vehicle id leaves the key out; otherwise the Long is sent as a decimal string.
    this.vehicleInfoId?.let { params["vehicle_info_id"] = it.toString() }

    return params
}
