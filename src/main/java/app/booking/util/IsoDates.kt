package app.booking.util

import com.ixlelix.android.utility.DateFormatter
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * The epoch-millisecond time as an ISO 8601 local date-time with offset, e.g. "2026-12-14T14:40:05.120+0000".
 */
fun Long.formatIsoDate(): String = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US).format(Date(this))

/**
 * The epoch-millisecond time as a short date in the device's zone, e.g. "12/14/2026".
 */
fun Long.formatShortDate(): String = DateFormatter.getFormat(DateFormatter.DATE_SLASH).format(Date(this))

/**
 * The calendar's time in the ISO 8601 form of [formatIsoDate]; null for no calendar.
 */
fun Calendar?.formatIsoCalendar(): String? = this?.timeInMillis?.formatIsoDate()
