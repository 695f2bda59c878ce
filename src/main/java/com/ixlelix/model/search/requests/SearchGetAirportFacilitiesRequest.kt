package com.ixlelix.model.search.requests

import com.google.gson.annotations.SerializedName

/**
 * Network request matching the inputs to the airport facilities search
 * Extension function for converting to map of string key value pairs
 *
 * @see SearchGetAirportFacilitiesRequestKt
 */
data class SearchGetAirportFacilitiesRequest(
    @SerializedName("ends")
    val endDate: String,
    @SerializedName("airport")
    val airportCode: String,
    @SerializedName("starts")
    val startDate: String,
    @SerializedName("page_size")
    val pageSize: String,
    @SerializedName("action_id")
    val actionID: String,
    @SerializedName("fingerprint")
    val fingerprint: String,
    @SerializedName("search_id")
    val searchID: String,
    @SerializedName("session_id")
    val sessionID: String,
    @SerializedName("vehicle_info_id")
    val vehicleInfoId: Long?,
)
