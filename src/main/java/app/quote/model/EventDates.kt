package app.quote.model

import app.booking.util.parseDateIn
import java.util.Date
import java.util.TimeZone

/**
 * Returns null when there is no parking window, the field is null, or parsing yields null.
 */
fun EventModel.parseEnds(zone: TimeZone): Date? {
  return parkingWindow?.ends?.let { it.parseDateIn(zone) }
}

/**
 * Returns null under the same conditions as parseEnds.
 */
fun EventModel.parseStarts(zone: TimeZone): Date? {
  return parkingWindow?.starts?.let { it.parseDateIn(zone) }
}
