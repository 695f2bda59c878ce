/*
 * Gson model pairing a facility id with the number of times it was parked at.
 */
package com.ixlelix.android.network.responses

import com.google.gson.annotations.SerializedName

data class FacilityStatisticsResponse(
    @SerializedName("facility_id")
    val facilityId: Long,
    @SerializedName("times_parked")
    val timesParked: Long
)
