/*
 * Builds the request's query parameters, with keys copied by hand from the SerializedName names.
 */
package com.ixlelix.model.search.requests

fun SearchGetMonthlyFacilityRequest.toParamMap(): Map<String, String> {
    val params = mutableMapOf<String, String>()
    params["fingerprint"] = fingerprint
    params["search_id"] = searchID
    params["session_id"] = sessionID
    params["oversize"] = isOversize
    params["origin_lat"] = originLat ?: ""
    params["origin_lon"] = originLon ?: ""
    params["work_lat"] = workLat ?: ""
    params["work_lon"] = workLon ?: ""
    // A null start date leaves out the starts key, whereas null coordinates still send empty
    // strings.
    startDate?.let { params["starts"] = it }

    return params
}
