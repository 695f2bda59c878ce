/*
 * Turns dates into display and wire strings and back. Each integer type constant selects a
 * SimpleDateFormat pattern that cachedFormat builds on first request and keeps in a per-thread
 * SparseArray, so a thread reuses one instance per type. getFormat and parseCalendar use that
 * shared instance directly, while getFormatInZone and getUtcFormat hand out a clone so a zone
 * change never reaches the cache. formatRelative and formatDayLabel choose between Today, Tomorrow
 * and dated text, and formatRelative pads minutes through a synchronized two-digit formatter.
 */
package com.ixlelix.android.utility

import android.util.SparseArray
import java.text.DateFormat
import java.text.FieldPosition
import java.text.SimpleDateFormat
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.Year
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import java.util.Calendar
import java.util.Date
import java.util.Formatter
import java.util.Locale
import java.util.TimeZone

object DateFormatter {

    /**
     * Applied by getUtcFormat and fixed on the two patterns that end in a literal Z.
     */
    private val utcZone = TimeZone.getTimeZone("UTC")
    private val chicagoZone: TimeZone = TimeZone.getTimeZone("America/Chicago")

    /**
     * Zero-pads an integer to at least two digits; twoDigitFormatter is the implementation used
     * here.
     */
    interface TwoDigitFormatter {
        fun formatTwoDigits(value: Int): String
    }

    /**
     * Reads the local date-time as wall-clock time in timeZone; for a time skipped by a
     * daylight-saving gap, ZonedDateTime.of moves it later by the gap's length.
     */
    fun LocalDateTime.toDate(timeZone: TimeZone): Date {
        val zoneTime = ZonedDateTime.of(this, timeZone.toZoneId())
        return Date.from(zoneTime.toInstant())
    }

    /**
     * Accepts only ISO text that carries an offset, so a bare local date-time fails. Returns
     * month-day-year joined by dashes, or an empty string after printing the stack trace when
     * parsing fails.
     */
    fun formatIsoDate(dateTimeString: String): String {
        val isoFormatter = DateTimeFormatter.ISO_OFFSET_DATE_TIME
        val formatter = DateTimeFormatter.ofPattern("MM-dd-yyyy")
        return try {
            val date = OffsetDateTime.parse(dateTimeString, isoFormatter)
            // toZonedDateTime keeps the input's own offset, so the day shown is the one in that
            // offset, not in the device zone.
            date.toZonedDateTime().format(formatter)
        } catch (ex: DateTimeParseException) {
            ex.printStackTrace()
            ""
        }
    }

    /**
     * Builds text such as Today 3:05pm, or month/day/year without zero padding followed by the
     * time, all read in the calendar's own zone.
     */
    fun formatRelative(dateToFormat: Calendar): String {
        // Today is taken in the same zone as the input so both day-of-year values count from the
        // same midnight.
        val nowCalendar = Calendar.getInstance(dateToFormat.timeZone)
        // Day of year alone repeats every year, so the year must match too; in the dated branch
        // MONTH is zero-based, hence the plus one.
        val datePart = if (dateToFormat[Calendar.DAY_OF_YEAR] == nowCalendar[Calendar.DAY_OF_YEAR] &&
                dateToFormat[Calendar.YEAR] == nowCalendar[Calendar.YEAR]
        ) {
            "Today"
        } else {
            "${dateToFormat[Calendar.MONTH] + 1}/${dateToFormat[Calendar.DAY_OF_MONTH]}/${dateToFormat[Calendar.YEAR]}"
        }
        // HOUR runs 0 to 11, so noon and midnight both read 0 and are shown as 12, giving 12:07pm
        // rather than 0:07pm.
        val hour = dateToFormat[Calendar.HOUR].takeIf { it != 0 } ?: 12
        // Minute 5 becomes 05, so the time reads 3:05 and not 3:5.
        val minutes = twoDigitFormatter.formatTwoDigits(dateToFormat[Calendar.MINUTE])
        val amOrPm = if (dateToFormat[Calendar.AM_PM] == Calendar.AM) "am" else "pm"
        return "$datePart $hour:$minutes$amOrPm"
    }

    /**
     * The label comes from the passed day-of-year and year numbers, while the dated text comes
     * from calendar formatted in timeZone, so both should be taken in the same zone for the two to
     * agree.
     */
    @Suppress("LongParameterList")
    fun formatDayLabel(
        calendar: Calendar,
        dayOfYear: Int,
        year: Int,
        todayDayOfYear: Int,
        todayYear: Int,
        timeZone: TimeZone
    ): String {
        return when {
            dayOfYear == todayDayOfYear && year == todayYear -> "Today"
            // The second test matches the first day of next year when today is the last day of
            // this year, so Dec 31 to Jan 1 is also shown as Tomorrow.
            dayOfYear == todayDayOfYear + 1 && year == todayYear ||
                dayOfYear == 1 && year == todayYear + 1 && todayDayOfYear == Year.of(todayYear).length()
            -> "Tomorrow"
            // Other days of the current year show an abbreviated month and zero-padded day; any
            // other year shows MM/dd/yyyy.
            year == todayYear -> {
                // A clone is used so setting timeZone leaves the thread's cached format untouched.
                val formatter = getFormatInZone(DATE_MONTH_DAY, timeZone)
                formatter.format(calendar.time)
            }
            else -> {
                val formatter = getFormatInZone(DATE_SLASH, timeZone)
                formatter.format(calendar.time)
            }
        }
    }

    /**
     * Returns null when the text does not parse; an unknown type throws IllegalArgumentException
     * from getFormat, before the try.
     */
    fun String.parseCalendar(
        type: Int
    ): Calendar? {
        // Parses with the thread's shared format, so it uses that format's own zone (UTC for the
        // formats ending in a literal Z), never one set by getFormatInZone.
        val format = getFormat(type)
        // DateFormat.parse(String) reads from the start and may ignore trailing text, so a longer
        // string can still succeed.
        val date = try {
            format.parse(this)
        } catch (e: Exception) {
            null
        }
        return date?.let {
            // The returned Calendar has the default zone and locale; only its instant comes from
            // the parsed text.
            val calendar = Calendar.getInstance()
            calendar.time = it
            calendar
        }
    }

    /**
     * Keys for cachedFormat, each with a case there. Some share a pattern, such as TIME_AMPM and
     * TIME_SHORT_AMPM, yet each is cached as its own instance.
     */
    const val DATE_TIME_SECONDS_TIMEZONE = 0
    const val DATE_TIME = 1
    const val DATE_MONTH_DAY = 2
    const val DATE_SLASH = 3
    const val TIME_AMPM = 4
    const val DATE_SLASH_REL_WITH_TIME = 5
    const val DATE_SHORT_WITH_TIMEZONE = 6
    const val DATE_MONTH_DAY_AT_TIME = 7
    const val TIME_ONLY = 8
    const val DATE_TIME_SECONDS_MILLIS_TIMEZONE = 9
    const val DATE_MM_DASH_YYYY = 10
    const val TIME_SHORT_AMPM = 11
    const val DATE_ONLY = 12
    const val DATE_DATE_MONTH_DAY_AT_TIME = 13
    const val DATE_TIME_TIMEZONE = 14
    const val DATE_MM_DD_YY_REL_WITH_TIME = 15
    const val DATE_SHORT_WITH_AT_TIME = 16
    const val ANDROID_DATE_DEFAULT = 17
    const val DATE_MONTH_ONLY = 18
    const val DATE_SUBSCRIPTION_RESUME = 19
    const val TIME_ONLY_TIMEZONE = 20
    const val TIME_AMPM_MONTH_DAY_AT_TIME = 21
    const val DATE_FULL_MONTH_YEAR = 22
    const val DATE_MONTH_DAY_AT_MILITARY_TIME = 23
    const val TIME_ONLY_MILITARY = 24
    const val WS_DATE_TIME = 25
    const val MONTH_YEAR_ONLY = 26
    const val LONG_DATE_LONG_AM_PM_TIME = 27

    const val AM_PM_TIME_ONLY = 28
    const val AM_PM_TIME_WITH_MONTH_DAY = 29

    /**
     * SimpleDateFormat keeps mutable state while it formats and parses, so each thread gets its
     * own cache and no instance is shared between threads.
     */
    private val cachedFormat: ThreadLocal<SparseArray<DateFormat>> = object : ThreadLocal<SparseArray<DateFormat>>() {
        override fun initialValue(): SparseArray<DateFormat> {
            return SparseArray()
        }
    }

    /**
     * @param type one of the format type constants above
     * @return a copy of the cached format for [type], set to [zone] when one is given.
     */
    fun getFormatInZone(type: Int, zone: TimeZone? = null): DateFormat {
        // The clone is a separate object, so the zone set below stays off the cached instance that
        // getFormat and parseCalendar keep using.
        val formatter = cachedFormat(type).clone() as DateFormat
        zone?.let {
            formatter.timeZone = zone
        }
        return formatter
    }

    /**
     * Returns the cached instance itself; any change made to it, such as its zone, affects every
     * later use of that type on this thread.
     */
    fun getFormat(type: Int): DateFormat {
        return cachedFormat(type)
    }

    fun getTwoDigitFormatter(): TwoDigitFormatter {
        return twoDigitFormatter
    }

    private val twoDigitFormatter: TwoDigitFormatter = object : TwoDigitFormatter {
        private val sb: StringBuilder = StringBuilder()
        private val formatter = Formatter(sb, Locale.US)
        private val args = arrayOfNulls<Any>(1)

        @Synchronized
        override fun formatTwoDigits(value: Int): String {
            args[0] = value
            // The StringBuilder and args array are reused on each call, so calls are serialized
            // to keep concurrent callers from overwriting each other.
            sb.delete(0, sb.length)
            // %02d pads to width two: 7 gives 07, 45 stays 45, and 123 prints in full.
            formatter.format("%02d", *args)
            return formatter.toString()
        }
    }

    fun getUtcFormat(type: Int): DateFormat = getFormatInZone(type, utcZone)

    fun TimeZone.asZoneId(): ZoneId = toZoneId()

    //region Formatters

    private fun cachedFormat(type: Int): DateFormat {
        // initialValue gives every thread its own array, so get() returns one here and the null
        // checks below do not fire.
        val threadCache: SparseArray<DateFormat>? = cachedFormat.get()
        var format = threadCache?.get(type)
        if (format == null) {
            format =
                when (type) {
                    // The trailing Z is quoted text, not a zone field, so the zone is fixed to UTC
                    // to keep that literal true; the millisecond variant below does the same.
                    DATE_TIME_SECONDS_TIMEZONE ->
                        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply { timeZone = utcZone }
                    DATE_TIME ->
                        SimpleDateFormat("yyyy-MM-dd'T'HH:mm", Locale.US)
                    DATE_MONTH_DAY ->
                        SimpleDateFormat("MMM dd", Locale.US)
                    DATE_SLASH ->
                        SimpleDateFormat("MM/dd/yyyy", Locale.US)
                    TIME_AMPM ->
                        SimpleDateFormat("h:mm a", Locale.US)
                    TIME_SHORT_AMPM ->
                        SimpleDateFormat("h:mm a", Locale.US)
                    DATE_DATE_MONTH_DAY_AT_TIME ->
                        SimpleDateFormat("MMM dd, h:mm a", Locale.US)
                    DATE_FULL_MONTH_YEAR ->
                        SimpleDateFormat("MMM d, yyyy", Locale.US)
                    DATE_MONTH_ONLY ->
                        SimpleDateFormat("MMM dd", Locale.US)
                    DATE_SHORT_WITH_AT_TIME ->
                        SimpleDateFormat("MMM d, h:mm a", Locale.US)
                    ANDROID_DATE_DEFAULT ->
                        SimpleDateFormat("EEE MMM d HH:mm:ss zzz yyyy", Locale.US)
                    DATE_MONTH_DAY_AT_MILITARY_TIME ->
                        SimpleDateFormat("MMM d, HH:mm", Locale.US)
                    DATE_TIME_SECONDS_MILLIS_TIMEZONE ->
                        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply { timeZone = utcZone }
                    TIME_ONLY ->
                        SimpleDateFormat("HH:mm:ss", Locale.US)
                    TIME_ONLY_MILITARY ->
                        SimpleDateFormat("HH:mm", Locale.US)
                    DATE_TIME_TIMEZONE ->
                        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ", Locale.US)
                    // These four types lowercase the marker through AmPmLowerDateFormat; the
                    // pattern with no a field passes through unchanged.
                    DATE_SLASH_REL_WITH_TIME ->
                        AmPmLowerDateFormat("MM/dd h:mm a", Locale.US)
                    // hhmma joins zero-padded hours and minutes to the marker, giving 0307pm.
                    DATE_MM_DD_YY_REL_WITH_TIME ->
                        AmPmLowerDateFormat("MM-dd-yy hhmma", Locale.US)
                    DATE_SHORT_WITH_TIMEZONE ->
                        AmPmLowerDateFormat("EEE, MMM d", Locale.US)
                    DATE_MONTH_DAY_AT_TIME ->
                        AmPmLowerDateFormat("MMM d 'at' h:mm a", Locale.US)
                    WS_DATE_TIME ->
                        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
                    DATE_ONLY ->
                        SimpleDateFormat("yyyy-MM-dd", Locale.US)
                    DATE_MM_DASH_YYYY -> SimpleDateFormat("MM-dd-yyyy", Locale.US)
                    DATE_SUBSCRIPTION_RESUME -> SimpleDateFormat(
                        "yyyy-MM-dd'T'HH:mm:ssZZ",
                        Locale.US
                    )
                    // XXX writes the offset with a colon, as -06:00, and Z for a zero offset.
                    TIME_ONLY_TIMEZONE -> SimpleDateFormat(
                        "HH:mm:ssXXX",
                        Locale.US
                    )
                    TIME_AMPM_MONTH_DAY_AT_TIME -> SimpleDateFormat("h:mm a, MMM dd", Locale.US)
                    // These last four follow the device locale for month and day names and the
                    // marker, unlike the rest fixed to US English.
                    MONTH_YEAR_ONLY -> SimpleDateFormat("MMMM yyyy", Locale.getDefault())
                    LONG_DATE_LONG_AM_PM_TIME -> SimpleDateFormat("E, MMMM d, h:mma", Locale.getDefault())
                    AM_PM_TIME_ONLY -> SimpleDateFormat("h:mm a", Locale.getDefault())
                    AM_PM_TIME_WITH_MONTH_DAY -> SimpleDateFormat("h:mm a, MMM d", Locale.getDefault())
                    else -> throw IllegalArgumentException("Unknown format type $type")
                }

            if (threadCache != null) {
                threadCache.put(type, format)
            }
        }

        return format
    }

    /**
     * Formats like SimpleDateFormat, then lowercases the first AM found, or failing that the first
     * PM, turning 3:07 PM into 3:07 pm.
     */
    private class AmPmLowerDateFormat internal constructor(template: String, locale: Locale) :
            SimpleDateFormat(template, locale) {

        override fun format(
            date: Date,
            buffer: StringBuffer,
            fieldPos: FieldPosition
        ): StringBuffer {
            // super.format appends into buffer and returns it, so the search and replace edit the
            // caller's buffer in place, including any text it held before.
            val formatted = super.format(date, buffer, fieldPos)
            val amIndex = formatted.indexOf("AM")
            val pmIndex = formatted.indexOf("PM")
            if (amIndex >= 0) {
                formatted.replace(amIndex, amIndex + 2, "am")
            } else if (pmIndex >= 0) {
                formatted.replace(pmIndex, pmIndex + 2, "pm")
            }
            return formatted
        }
    }
//endregion
}
