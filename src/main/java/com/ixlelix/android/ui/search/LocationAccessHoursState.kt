/*
 * Spot details state with operating info and periods as untyped lists, plus an accessible flag.
 */
package com.ixlelix.android.ui.search

class LocationAccessHoursState(
    val operatingInfo: List<*>,
    val isAccessible: Boolean,
    val operatingPeriods: List<*>
) : SpotDetailsState()
