/*
 * Spot details state for the auto-extension callout: an enabled flag, start and end dates and
 * their time zone.
 */
package com.ixlelix.android.ui.search

import java.util.Date
import java.util.TimeZone

class AutoExtensionCalloutState(
    val isEnabled: Boolean,
    val startDate: Date,
    val endDate: Date,
    val timeZone: TimeZone
) : SpotDetailsState()
