/*
 * Spot details state with start and end times as Calendar objects plus an all-day flag.
 */
package com.ixlelix.android.ui.search

import java.util.Calendar

class EditTimeState(
    val startDate: Calendar,
    val endDate: Calendar,
    val isAllDay: Boolean
) : SpotDetailsState()
