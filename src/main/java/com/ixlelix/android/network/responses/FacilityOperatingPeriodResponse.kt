/*
 * Gson model of one facility operating period, with days and times kept as raw strings.
 */
package com.ixlelix.android.network.responses

data class FacilityOperatingPeriodResponse(
    val hours_type: FacilityOperatingPeriodTypeResponse?,
    val first_day: String?,
    val last_day: String?,
    val start_time: String?,
    val end_time: String?
)
