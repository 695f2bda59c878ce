/*
 * Opening hours model, read by Gson using the property names as keys.
 */
package com.ixlelix.android.network.responses

data class HoursOfOperationResponse(
    val periods: List<FacilityOperatingPeriodResponse>,
    val alwaysOpen: Boolean,
    val text: List<String>
)
