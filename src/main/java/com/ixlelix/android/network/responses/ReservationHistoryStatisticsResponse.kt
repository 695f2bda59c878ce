/*
 * Wraps a list of per-facility statistics entries for reservation history.
 */
package com.ixlelix.android.network.responses

data class ReservationHistoryStatisticsResponse(
    val results: List<FacilityStatisticsResponse>,
)
