/*
 * Combines operating period responses, an always-open flag and text lines; all three are required.
 */
package com.ixlelix.model.search.common

import com.ixlelix.android.model.FacilityOperatingPeriodResponse

data class HoursOfOperation(
    val periods: List<FacilityOperatingPeriodResponse>,
    val alwaysOpen: Boolean,
    val text: List<String>
)
