package utils

import app.booking.util.toCalendarIn
import app.booking.util.toLocalDateTime2
import java.time.LocalDateTime
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

/** Wall-clock date and time of moments, so times picked in one zone compare with stored ones. */
object CalendarUtils {
    /** The date and time [date] shows in [timeZone]. */
    fun toDate(date: Date, timeZone: TimeZone): LocalDateTime = toLocalDateTime2(date.toCalendarIn(timeZone))

    /** The date and time [calendar] shows in its own zone. */
    fun fromCalendar(calendar: Calendar): LocalDateTime = toLocalDateTime2(calendar)
}
