/*
 * Splits reservation filters into two variants whose default lists differ: both start with ALL,
 * then Regular adds PERSONAL and BUSINESS while Admin adds REAL and TEST.
 */
package com.ixlelix.model

sealed interface ReservationFilterType {
    val filters: List<ReservationFilter>

    data class Regular(
        override val filters: List<ReservationFilter> = listOf(
            ReservationFilter.ALL,
            ReservationFilter.PERSONAL,
            ReservationFilter.BUSINESS
        )
    ) : ReservationFilterType

    data class Admin(
        override val filters: List<ReservationFilter> = listOf(
            ReservationFilter.ALL,
            ReservationFilter.REAL,
            ReservationFilter.TEST
        )
    ) : ReservationFilterType
}
