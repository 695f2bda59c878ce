package app.booking.util

import java.time.LocalDateTime
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

/** This moment on a calendar in [timeZone]. */
fun Date.toCalendarIn(timeZone: TimeZone): Calendar =
    Calendar.getInstance(timeZone).apply { time = this@toCalendarIn }

/** The wall-clock date and time the calendar shows in its own zone. */
fun toLocalDateTime2(calendar: Calendar): LocalDateTime =
    LocalDateTime.ofInstant(calendar.toInstant(), calendar.timeZone.toZoneId())
