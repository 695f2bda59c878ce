/*
 * Spot details state with shuttle availability, open status, operating info and periods,
 * description and an optional note.
 */
package com.ixlelix.android.ui.search

class AirportShuttleInfoState(
    val isAvailable: Boolean,
    val operatingInfo: List<*>,
    val isOpen: Boolean,
    val operatingPeriods: List<*>,
    val description: String,
    val note: String?
) : SpotDetailsState()
