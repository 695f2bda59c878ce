package com.ixlelix.android.network.responses

import fl.c_2

/**
 * Both values are non-null Longs keyed to a single facility.
 */
data class FacilityStatisticsResponse(
    @c_2("facility_id")
    val facilityId: Long,
    @c_2("times_parked")
    val timesParked: Long
)
