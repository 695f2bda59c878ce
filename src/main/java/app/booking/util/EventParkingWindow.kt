package app.booking.util

import com.ixlelix.model.dto.EventDTO
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.util.Date
import java.util.TimeZone

/**
 * The start of the event's parking window (the event's own start when it has no window), read as
 * a wall-clock time at the venue, in the given time zone (the device's when null).
 */
fun getParkingStart(event: EventDTO, timeZone: TimeZone?): Date? =
    (event.parkingWindow?.starts ?: event.starts)?.let { parseVenueTime(it, timeZone) }

/**
 * The end of the event's parking window (the event's own end when it has no window), read like
 * [getParkingStart].
 */
fun getParkingEnd(event: EventDTO, timeZone: TimeZone?): Date? =
    (event.parkingWindow?.ends ?: event.ends)?.let { parseVenueTime(it, timeZone) }

// "2026-12-14T19:30:00" (any offset after the seconds is left aside) at the venue.
private fun parseVenueTime(text: String, timeZone: TimeZone?): Date =
    Date.from(LocalDateTime.parse(text.take(19)).atZone((timeZone ?: TimeZone.getDefault()).toZoneId()).toInstant())

/**
 * An event time with its offset ("2026-12-14T19:30:00-05:00"); null when it cannot be read.
 */
fun String.parseEventDate(): Date? =
    runCatching { Date.from(OffsetDateTime.parse(this).toInstant()) }.getOrNull()
