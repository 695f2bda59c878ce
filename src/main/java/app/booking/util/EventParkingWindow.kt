package app.booking.util

import com.ixlelix.android.utility.DateFormatter
import com.ixlelix.model.dto.EventDTO
import java.text.ParseException
import java.util.Date
import java.util.TimeZone

/**
 * The start of the event's parking window (the event's own start when it has no window), read as
 * a wall-clock time at the venue, in the given time zone (the device's when null); null when
 * missing or unreadable.
 */
fun getParkingStart(event: EventDTO, timeZone: TimeZone?): Date? =
    (event.parkingWindow?.starts ?: event.starts)?.let { parseVenueTime(it, timeZone) }

/**
 * The end of the event's parking window (the event's own end when it has no window), read like
 * [getParkingStart].
 */
fun getParkingEnd(event: EventDTO, timeZone: TimeZone?): Date? =
    (event.parkingWindow?.ends ?: event.ends)?.let { parseVenueTime(it, timeZone) }

/**
 * An event time ("2026-12-14T19:30:00") in the device's time zone; null when it cannot be read.
 */
fun String.parseEventDate(): Date? = parseVenueTime(this, null)

private fun parseVenueTime(text: String, timeZone: TimeZone?): Date? =
    try {
        DateFormatter.getFormatInZone(DateFormatter.WS_DATE_TIME, timeZone).parse(text)
    } catch (e: ParseException) {
        null
    }
