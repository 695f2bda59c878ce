package datetime

import java.util.TimeZone

private val OFFSET = Regex("([+-])(\\d{2}):?(\\d{2})$")

/**
 * The zone of an ISO-8601 date-time from its offset ("...-04:00" gives GMT-04:00, "...Z" gives UTC);
 * the device zone when the text carries none.
 */
fun parseTimeZone(dateTime: String): TimeZone {
    if (dateTime.endsWith("Z")) return TimeZone.getTimeZone("UTC")
    val match = OFFSET.find(dateTime) ?: return TimeZone.getDefault()
    val (sign, hours, minutes) = match.destructured
    return TimeZone.getTimeZone("GMT$sign$hours:$minutes")
}
