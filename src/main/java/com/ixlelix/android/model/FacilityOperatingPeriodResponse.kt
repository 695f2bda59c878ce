/*
 * Holds one operating period as received, with all fields nullable and named as the JSON keys.
 */
package com.ixlelix.android.model

data class FacilityOperatingPeriodResponse(
    val hours_type: FacilityOperatingPeriod.FacilityOperatingPeriodType?,
    val first_day: String?,
    val last_day: String?,
    val start_time: String?,
    val end_time: String?
)
