package dates

import java.util.Calendar

/** True when both calendars fall on the same year and day of the year. */
fun Calendar.isSameDay(other: Calendar): Boolean =
    this[Calendar.YEAR] == other[Calendar.YEAR] && this[Calendar.DAY_OF_YEAR] == other[Calendar.DAY_OF_YEAR]
