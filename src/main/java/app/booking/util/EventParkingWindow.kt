package app.booking.util

import com.ixlelix.model.dto.EventDTO
import java.util.Date
import java.util.TimeZone

/**
 * The start of the event's parking window (the event's own start when it has no window), read as
 * a wall-clock time at the venue, in the given time zone (the device's when null); null when
 * missing or unreadable.
 */
fun getParkingStart(event: EventDTO, timeZone: TimeZone?): Date? =
    (event.parkingWindow?.starts ?: event.starts)?.parseEventDate(timeZone)

/**
 * The end of the event's parking window (the event's own end when it has no window), read like
 * [getParkingStart].
 */
fun getParkingEnd(event: EventDTO, timeZone: TimeZone?): Date? =
    (event.parkingWindow?.ends ?: event.ends)?.parseEventDate(timeZone)
