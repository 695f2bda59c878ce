/*
 * Holds a Scan2Pay facility query: optional start and end dates plus fingerprint and session id.
 */
package com.ixlelix.android.network.requests

import com.google.gson.annotations.SerializedName

data class SearchGetScan2PayFacilityRequest(
    @SerializedName("ends")
    val endDate: String?,
    @SerializedName("starts")
    val startDate: String?,
    @SerializedName("fingerprint")
    val fingerprint: String,
    @SerializedName("session_id")
    val sessionID: String
)
