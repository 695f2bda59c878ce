package com.ixlelix.model.search.requests

import com.google.gson.annotations.SerializedName

/**
 * Network request matching the inputs to the single airport facility search
 * Extension function for converting to map of string key value pairs
 *
 * @see SearchGetAirportFacilityRequestKt
 */
data class SearchGetAirportFacilityRequest(
    @SerializedName("ends")
    val endDate: String?,
    @SerializedName("starts")
    val startDate: String?,
    @SerializedName("fingerprint")
    val fingerprint: String,
    @SerializedName("search_id")
    val searchID: String,
    @SerializedName("session_id")
    val sessionID: String,
    @SerializedName("oversize")
    val isOversize: String,
    @SerializedName("vehicle_info_id")
    val vehicleInfoId: Long?,
)
