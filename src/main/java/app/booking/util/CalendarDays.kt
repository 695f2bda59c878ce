package app.booking.util

import java.util.Calendar
import java.util.Date

/**
 * The date as a Calendar in the default time zone.
 */
fun Date.toCalendar(): Calendar = Calendar.getInstance().apply { time = this@toCalendar }

/**
 * The next [count] days, today first, each at the current time of day.
 */
fun nextDays(count: Int): List<Date> {
    val day = Calendar.getInstance()
    return List(count) { index -> if (index > 0) day.add(Calendar.DAY_OF_MONTH, 1); day.time }
}
