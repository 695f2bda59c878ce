/*
 * Produces date labels whose values are worked out at construction and turned into a String only
 * when render gets a Context. The range variants format both dates in the given time zone and join
 * them through the shared dateRange string. The relative variants take day, hour and minute counts
 * from DateUtils2 against a supplied now. They then render the plural for the largest unit whose
 * count is positive.
 */
package app.state

import android.content.Context
import app.res2.PluralsRes
import app.res2.ResourceIds2
import com.ixlelix.android.utility.DateFormatter
import com.ixlelix.android.utility.DateUtils2
import java.util.Date
import java.util.TimeZone

sealed class DateText {
    abstract fun render(context: Context): String

    class PlainText(private val text: String) : DateText() {
        override fun render(context: Context): String {
            return text
        }
    }

    class DateRangeText(startDate: Date, endDate: Date, tz: TimeZone) : DateText() {
        // One DateFormatter format for both ends of the range
        private val formatter = DateFormatter.getFormatInZone(DateFormatter.DATE_MONTH_DAY_AT_MILITARY_TIME, tz)
        /**
         * Formatting runs in the constructor, so the text is fixed by the dates and zone given
         * then, not at render time.
         */
        private val startText = formatter.format(startDate)
        private val endText = formatter.format(endDate)
        override fun render(context: Context): String {
            return context.getString(ResourceIds2.dateRange, startText, endText)
        }
    }

    class FormattedDateRangeText(startDate: Date, endDate: Date, tz: TimeZone) : DateText() {
        // start and end are formatted with different DateFormatter formats
        private val startText =
            DateFormatter.getFormatInZone(DateFormatter.DATE_MONTH_DAY_AT_MILITARY_TIME, tz).format(startDate)
        /**
         * Only the end uses the time-only format, so the rendered range shows the month and day
         * once, with the start.
         */
        private val endText =
            DateFormatter.getFormatInZone(DateFormatter.TIME_ONLY_MILITARY, tz).format(endDate)
        override fun render(context: Context): String {
            return context.getString(ResourceIds2.dateRange, startText, endText)
        }
    }

    class TimeSinceStartText(startDate: Date, now: Date) : DateText() {
        /**
         * All three counts are computed once at construction, so a label shown later does not
         * advance on its own.
         */
        private val days = DateUtils2.days(now, startDate)
        private val hours = DateUtils2.hours(now, startDate)
        private val minutes = DateUtils2.minutes(now, startDate)
        override fun render(context: Context): String {
            val res = context.resources
            // The first positive unit wins. If days is 0 and hours is 2, the hours plural is used
            // with 2 as both quantity and format argument. Minutes is the fallback even when its
            // count is zero or negative.
            return when {
                days > 0 -> res.getQuantityString(PluralsRes.startsInDays, days, days)
                hours > 0 -> res.getQuantityString(PluralsRes.startsInHours, hours, hours)
                else -> res.getQuantityString(PluralsRes.startsInMinutes, minutes, minutes)
            }
        }
    }

    class TimeUntilEndText(endDate: Date, now: Date) : DateText() {
        private val days = DateUtils2.days(now, endDate)
        private val hours = DateUtils2.hours(now, endDate)
        private val minutes = DateUtils2.minutes(now, endDate)
        override fun render(context: Context): String {
            val res = context.resources
            // Same unit choice as TimeSinceStartText, but the counts run from now to the end date
            // and use the ends-in plurals.
            return when {
                days > 0 -> res.getQuantityString(PluralsRes.endsInDays, days, days)
                hours > 0 -> res.getQuantityString(PluralsRes.endsInHours, hours, hours)
                else -> res.getQuantityString(PluralsRes.endsInMinutes, minutes, minutes)
            }
        }
    }
}
