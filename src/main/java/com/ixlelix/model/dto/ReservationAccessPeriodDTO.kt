/*
 * Carries one reservation access window's days, times, hours type and always-open flag, every
 * field nullable.
 */
package com.ixlelix.model.dto

data class ReservationAccessPeriodDTO(
        val startDowInt: Int?,
        val endDowInt: Int?,
        val startDow: String?,
        val endDow: String?,
        val startTime: String?,
        val endTime: String?,
        val hoursType: FacilityOperatingPeriodTypeDTO?,
        val alwaysOpen: String?
)
