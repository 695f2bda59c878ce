package app.booking.util

import com.ixlelix.android.utility.DateFormatter
import com.ixlelix.model.dto.EventDTO
import java.text.ParseException
import java.util.Date
import java.util.TimeZone

/**
 * The event's start ("starts", yyyy-MM-dd'T'HH:mm:ss) read in the given zone (the device zone when
 * null); null when missing or unreadable.
 */
fun EventDTO.getEventStart(timeZone: TimeZone? = null): Date? = starts.parseEventDate(timeZone)

/**
 * The event's end ("ends"), read as [getEventStart] reads the start.
 */
fun EventDTO.getEventEnd(timeZone: TimeZone? = null): Date? = ends.parseEventDate(timeZone)

/**
 * An event date-time (yyyy-MM-dd'T'HH:mm:ss) read in the given zone (the device zone when null);
 * null when missing or unreadable.
 */
fun String?.parseEventDate(timeZone: TimeZone? = null): Date? = this?.let {
    try {
        DateFormatter.getFormatInZone(DateFormatter.WS_DATE_TIME, timeZone).parse(it)
    } catch (e: ParseException) {
        null
    }
}
