/*
 * Display data for one reservation row, holding preformatted texts and an optional facility.
 */
package com.ixlelix.android.model

data class HelpReservationListItem(
    val rentalId: Long,
    val addressText: Text,
    val startDateText: Text,
    val endDateText: Text,
    val facility: ReservationListItem.FacilityItem?,
)
