/*
 * Holds one paged airport facility search as an immutable value; each annotation sets the JSON key
 * Gson uses.
 */
package com.ixlelix.android.network.requests

import com.google.gson.annotations.SerializedName

/**
 * Gson still writes the private actionID, and the unannotated idealSearchParams is keyed by its
 * field name.
 */
data class SearchGetAirportFacilitiesRequest(
    @SerializedName("ends")
    val endDate: String,
    @SerializedName("airport")
    val airportCode: String,
    @SerializedName("starts")
    val startDate: String,
    @SerializedName("page_size")
    val pageSize: Int?,
    @SerializedName("action_id")
    private val actionID: String,
    @SerializedName("fingerprint")
    val fingerprint: String,
    @SerializedName("search_id")
    val searchID: String,
    @SerializedName("session_id")
    val sessionID: String,
    @SerializedName("vehicle_info_id")
    val vehicleInfoId: Long?,
    val idealSearchParams: Map<String, String>?
)
