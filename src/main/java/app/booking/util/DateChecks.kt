package app.booking.util

import java.util.Calendar
import java.util.Date

/**
 * True when the date lies after the current time.
 */
fun isFuture(date: Date): Boolean = date.after(Date())

@JvmName("isFutureReceiver")
fun Date.isFuture(): Boolean = isFuture(this)

/**
 * True when the date lies before the current time.
 */
fun isPast(date: Date): Boolean = date.before(Date())

/**
 * A calendar in the default time zone set to the date.
 */
fun toCalendar(date: Date): Calendar = Calendar.getInstance().apply { time = date }

@JvmName("toCalendarReceiver")
fun Date.toCalendar(): Calendar = toCalendar(this)
