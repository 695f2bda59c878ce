/*
 * Pairs a date with a spot for one calendar cell. The first hourly rate gives the price, and rates
 * that are missing, empty, or whose last entry is flagged unavailable mark the day unavailable.
 */
package com.ixlelix.android.widget

import com.ixlelix.android.datamodel.Rate
import com.ixlelix.android.datamodel.Spot
import java.util.Calendar
import java.util.Locale

class CalendarDay(date: Calendar, spot: Spot) {

    val calendar: Calendar = date

    val dayOfMonth: Int
        get() = calendar.get(Calendar.DAY_OF_MONTH)

    /**
     * Takes the first letter of the US-English short weekday name, so Monday gives M.
     */
    val dayOfWeekLetter: String
        get() = calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.US).subSequence(0, 1).toString()

    var spot: Spot = spot
        private set

    val rate: Rate?

    var unavailable: Boolean
        private set

    init {
        rate = this.spot.hourlyRates?.firstOrNull()
        unavailable = this.spot.hourlyRates == null || this.spot.hourlyRates.isEmpty() ||
                this.spot.hourlyRates.last().isUnavailable
    }
}
