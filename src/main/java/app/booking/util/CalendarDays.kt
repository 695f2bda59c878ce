package app.booking.util

import java.util.Calendar
import java.util.Date

/**
 * The next [count] days, today first, each at the current time of day.
 */
fun nextDays(count: Int): List<Date> {
    val day = Calendar.getInstance()
    return List(count) { index -> if (index > 0) day.add(Calendar.DAY_OF_MONTH, 1); day.time }
}

/**
 * True when the calendar's time lies after the current time.
 */
fun isFutureCalendar(calendar: Calendar): Boolean = isFuture(calendar.time)
