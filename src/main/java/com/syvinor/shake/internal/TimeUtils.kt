/*
 * Formats and parses timestamps in one pattern: six fractional-second letters plus an RFC 822
 * offset, with UTC as the default zone. It also turns such strings into short display text. Each
 * call builds its own SimpleDateFormat.
 */
package com.syvinor.shake.internal

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

internal object TimeUtils {
    @JvmStatic
    fun currentTimestamp(): String {
        val calendar = Calendar.getInstance()
        return formatTimestamp(calendar.timeInMillis)
    }

    @JvmStatic
    fun formatTimestamp(
        timestamp: Long,
        timeZone: TimeZone = TimeZone.getTimeZone("UTC")
    ): String {
        // S counts milliseconds, so six S letters zero-pad them: 123 ms prints as 000123. In UTC,
        // Z prints +0000.
        val t =
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSSZ", Locale.US).apply {
                this.timeZone = timeZone
            }
        return Calendar.getInstance().apply { timeInMillis = timestamp }.time.let { t.format(it) }
    }

    fun String?.getTimeZoneOffset(): String {
        try {
            if (this == null) return ""
            // Drops the characters at indices 22 to 24. A string shorter than 25 characters makes
            // removeRange throw, which yields an empty string.
            return this.removeRange(22, 25)
        } catch (e: Exception) {
            return ""
        }
    }

    @JvmStatic
    fun formatForDisplay(dateString: String): String {
        try {
            val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSSZ", Locale.US)
            inputFormat.timeZone = TimeZone.getTimeZone("UTC")

            val date = inputFormat.parse(dateString)

            return date?.let {
                // Output follows the device locale and default time zone: day of month, weekday
                // abbreviation and 24-hour time.
                val outputFormat = SimpleDateFormat("d EEE, HH:mm", Locale.getDefault())
                outputFormat.format(date)
            } ?: ""
        } catch (e: Exception) {
            return ""
        }
    }

    @JvmStatic
    fun parseToMillis(dateString: String): Long {
        val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSSZ", Locale.US)
        inputFormat.timeZone = TimeZone.getTimeZone("UTC")
        return try {
            // A null parse result falls back to the current time, and a ParseException gives 0.
            // Other exceptions propagate to the caller.
            inputFormat.parse(dateString)?.time ?: Date().time
        } catch (e: ParseException) {
            0L
        }
    }
}
