package app.booking.util

import com.ixlelix.android.utility.DateFormatter
import java.text.ParseException
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

/**
 * True when the date lies after the current time; a missing date is not in the future.
 */
fun isFuture(date: Date?): Boolean = date != null && date.after(Date())

@JvmName("isFutureReceiver")
fun Date?.isFuture(): Boolean = this != null && isFuture(this)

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

/**
 * True when this calendar lies before the start of the day [days] days from today in [timeZone]
 * (the device's zone when null); a null calendar is not within.
 */
fun Calendar?.isWithinDays(days: Int, timeZone: TimeZone?): Boolean {
    if (this == null) return false
    val limit = Calendar.getInstance(timeZone ?: TimeZone.getDefault()).apply {
        add(Calendar.DAY_OF_YEAR, days)
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }
    return before(limit)
}

/**
 * Parses this ISO date-time in [timeZone] (UTC when null); null when it does not parse.
 */
fun String.parseDateIn(timeZone: TimeZone?): Date? = try {
    DateFormatter.getFormatInZone(DateFormatter.DATE_TIME, timeZone ?: TimeZone.getTimeZone("UTC")).parse(this)
} catch (e: ParseException) {
    null
}

/**
 * Moves this calendar down to the last full or half hour (10:44:12 becomes 10:30:00) and returns it.
 */
fun Calendar.floorToHalfHour(): Calendar = apply {
    set(Calendar.MINUTE, get(Calendar.MINUTE) / 30 * 30)
    set(Calendar.SECOND, 0)
    set(Calendar.MILLISECOND, 0)
}

/**
 * The first full or half hour after [calendar] (10:44 gives 11:00, 10:30 gives 11:00), in its zone.
 */
fun nextHalfHour(calendar: Calendar): Calendar =
    (calendar.clone() as Calendar).floorToHalfHour().apply { add(Calendar.MINUTE, 30) }
