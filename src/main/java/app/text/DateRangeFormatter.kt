package app.text

import android.content.Context
import com.ixlelix.android.utility.DateFormatter
import app.res.StringIds
import java.time.Year
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

/**
 * Formats a date relative to the current date.
 * If date is today, shows the today text. If date is tomorrow, shows the tomorrow text.
 * Else shows the date in a style that depends on whether it is in the current year.
 * @param calendar date to format
 * @param day day of the year of the date
 * @param year year of the date
 * @param currentDay current day of the year
 * @param currentYear current year
 * @param timeZone the time zone to format dates in
 */
private fun formatDatePart(
        context: Context,
        calendar: Calendar,
        day: Int,
        year: Int,
        currentDay: Int,
        currentYear: Int,
        timeZone: TimeZone
): String {
    return if (day == currentDay && year == currentYear) {
        context.getString(StringIds.today)
    } else if (day == currentDay + 1 && year == currentYear ||
        day == 1 && year == currentYear + 1 && currentDay == Year.of(currentYear).length()) {
        context.getString(StringIds.tomorrow)
    } else {
        // Dates in other years use style 3 and dates in the current year use style 2, as passed to
        // getFormatInZone.
        var dateStyle = 3
        if (year == currentYear) {
            dateStyle = 2
        }
        val dateFormatter = DateFormatter.getFormatInZone(dateStyle, timeZone)
        dateFormatter.format(calendar.time)
    }
}

/**
 * Formats the end date and time followed by the duration in hours.
 */
fun DateFormatter.formatDateTimeWithDuration(
        startDateTime: Calendar,
        endDateTime: Calendar
): String {
    val tEndDay = endDateTime.get(Calendar.DAY_OF_YEAR)
    val tEndYear = endDateTime.get(Calendar.YEAR)
    val tStartDay = startDateTime.get(Calendar.DAY_OF_YEAR)
    val tStartYear = startDateTime.get(Calendar.YEAR)
    val tTimeZone = endDateTime.timeZone

    // The duration is whole hours and rounds toward zero. For example, 5,400,000 ms apart gives
    // 1h.
    return "${formatDayLabel(endDateTime, tEndDay, tEndYear, tStartDay, tStartYear, tTimeZone)}, ${getFormatInZone(
            4,
            endDateTime.timeZone
    ).format(
            endDateTime.time
    )} (${(endDateTime.timeInMillis - startDateTime.timeInMillis) / 3_600_000}h)"
}

/**
 * Get the date range string formatted with custom text relative to the current date.
 * @param context activity context
 * @param start start date
 * @param end end date
 * @param timeZone the time zone to format dates in
 */
fun DateFormatter.formatDateRangeText(
        context: Context,
        start: Date,
        end: Date,
        timeZone: TimeZone
): String {

    // These calendars use the given time zone, so the day and year values match the formatted
    // times.
    val tStart = Calendar.getInstance(timeZone)
    tStart.time = start

    val tEnd = Calendar.getInstance(timeZone)
    tEnd.time = end

    val today = Calendar.getInstance(timeZone)

    val staStart = tStart.get(Calendar.DAY_OF_YEAR)
    val staEnd = tEnd.get(Calendar.DAY_OF_YEAR)
    val todDay = today.get(Calendar.DAY_OF_YEAR)
    val staYear = tStart.get(Calendar.YEAR)
    val endYear = tEnd.get(Calendar.YEAR)
    val todYear = today.get(Calendar.YEAR)

    val dateFormatter =
            getFormatInZone(DateFormatter.TIME_AMPM, timeZone)

    // The same-day check compares the day of year and the year, so the same calendar day in
    // different years counts as multi-day.
    return if (staStart == staEnd && staYear == endYear) {
        context.getString(
                StringIds.dateRangeSameDay,
                formatDayLabel(tStart, staStart, staYear, todDay, todYear, timeZone),
                dateFormatter.format(start),
                dateFormatter.format(end)
        )
    } else {
        context.getString(
                StringIds.dateRangeMultiDay,
                formatDayLabel(tStart, staStart, staYear, todDay, todYear, timeZone),
                dateFormatter.format(start),
                formatDayLabel(tEnd, staEnd, endYear, todDay, todYear, timeZone),
                dateFormatter.format(end)
        )
    }
}

/**
 * Formats a date range, relative to the current date.
 * Returns an empty string if no timezone, start or end date is passed in.
 * @param context context
 * @param start start date
 * @param end end date
 * @param timeZone timezone to use for start and end date text
 * @param showDayLabel whether the start day label is shown
 */
fun formatDateRange(
        context: Context,
        start: Date?,
        end: Date?,
        timeZone: TimeZone?,
        showDayLabel: Boolean = true
): String {
    if (start == null || end == null) return ""

    // Each calendar uses the given zone, so day numbers match the formatted times; a null zone
    // falls back to the default zone, but then the result is empty.
    val tStart = getCalendar(timeZone).apply { time = start }
    val tEnd = getCalendar(timeZone).apply { time = end }
    val today = getCalendar(timeZone)

    val staStart = tStart.get(Calendar.DAY_OF_YEAR)
    val staEnd = tEnd.get(Calendar.DAY_OF_YEAR)
    val todDay = today.get(Calendar.DAY_OF_YEAR)
    val staYear = tStart.get(Calendar.YEAR)
    val endYear = tEnd.get(Calendar.YEAR)
    val todYear = today.get(Calendar.YEAR)

    // A null time zone returns an empty string even when both dates are set.
    return timeZone?.let {
        val timeFormatter = DateFormatter.getFormatInZone(DateFormatter.TIME_AMPM, timeZone)
        if (showDayLabel && staStart == staEnd && staYear == endYear) {
            context.getString(
                    StringIds.dateRangeSameDayWithLabel,
                    formatDatePart(context, tStart, staStart, staYear, todDay, todYear, timeZone),
                    timeFormatter.format(start),
                    timeFormatter.format(end)
            )
        } else if (showDayLabel) {
            context.getString(
                    StringIds.dateRangeMultiDayWithLabel,
                    formatDatePart(context, tStart, staStart, staYear, todDay, todYear, timeZone),
                    timeFormatter.format(start),
                    formatDatePart(context, tEnd, staEnd, endYear, todDay, todYear, timeZone),
                    timeFormatter.format(end)
            )
        } else if (staStart == staEnd && staYear == endYear) {
            context.getString(
                    StringIds.dateRangeEndTime,
                    timeFormatter.format(end)
            )
        } else {
            context.getString(
                    StringIds.dateRangeEndDayTime,
                    formatDatePart(context, tEnd, staEnd, endYear, todDay, todYear, timeZone),
                    timeFormatter.format(end)
            )
        }
    } ?: ""
}

/**
 * Returns a calendar in the given zone, or in the default zone when the zone is null.
 */
private fun getCalendar(timeZone: TimeZone?): Calendar {
    return timeZone?.let {
        Calendar.getInstance(timeZone)
    } ?: Calendar.getInstance()
}
