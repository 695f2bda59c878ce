/*
 * Turns dates and plain strings into user-facing text that needs a Context only at display time.
 * Each subtype does its date math and formatting in its constructor and keeps the results in
 * fields. As a result, toText only looks up a string or plural resource, and a value built once
 * gives the same wording each time it is shown. State objects such as ReservationListItem can hold
 * these values without a Context and resolve them when rendering.
 */
package app.state

import android.content.Context
import app.res2.R
import com.ixlelix.android.utility.DateFormatter
import com.ixlelix.android.utility.DateUtils2 as DateUtils
import java.util.Date
import java.util.TimeZone

/**
 * Sealed, so every variant is listed here and a `when` over DisplayText can be exhaustive.
 */
sealed class DisplayText {
    abstract fun toText(context: Context): String

    class PlainText(
        private val text: String
    ) : DisplayText() {
        override fun toText(context: Context): String {
            return text
        }
    }

    /**
     * Both ends are formatted with the same zone-aware pattern, then joined by the shared range
     * format string.
     */
    class DateRangeText(
        startDate: Date,
        endDate: Date,
        timeZone: TimeZone
    ) : DisplayText() {
        /**
         * The zone is applied here, so the stored texts already reflect it and toText never sees
         * the TimeZone.
         */
        private val formatter = DateFormatter.getFormatInZone(DateFormatter.DATE_MONTH_DAY_AT_MILITARY_TIME, timeZone)
        private val startText = formatter.format(startDate)
        private val endText = formatter.format(endDate)

        override fun toText(context: Context): String {
            return context.getString(R.string.search_results_item_date_range_format, startText, endText)
        }
    }

    class FormattedDateRangeText(
        startDate: Date,
        endDate: Date,
        timeZone: TimeZone
    ) : DisplayText() {
        /**
         * Start and end use different patterns, unlike DateRangeText.
         */
        private val startText = DateFormatter.getFormatInZone(DateFormatter.DATE_MONTH_DAY_AT_MILITARY_TIME, timeZone).format(startDate)
        /**
         * Uses the same range format resource as DateRangeText, so only the end pattern differs
         * between the two.
         */
        private val endText = DateFormatter.getFormatInZone(DateFormatter.TIME_ONLY_MILITARY, timeZone).format(endDate)

        override fun toText(context: Context): String {
            return context.getString(R.string.search_results_item_date_range_format, startText, endText)
        }
    }

    /**
     * Shows one unit only: the first of years, months, days that is above zero.
     */
    class TimeUntilText(
        startDate: Date,
        now: Date
    ) : DisplayText() {
        /**
         * Arguments run now first, then startDate, the reverse of TimeSinceText, so both pass the
         * earlier date first for a future start.
         */
        private val years = DateUtils.years(now, startDate)
        private val months = DateUtils.months(now, startDate)
        private val days = DateUtils.days(now, startDate)

        override fun toText(context: Context): String {
            return context.resources.run {
                when {
                    // The count is passed twice: once to pick the plural form, once as the format
                    // argument. For example, years 0 and months 3 skips to the months branch with
                    // 3.
                    years > 0 -> getQuantityString(R.plurals.accessibility_rental_years_until, years, years)
                    months > 0 -> getQuantityString(R.plurals.rental_months_until, months, months)
                    else -> getQuantityString(R.plurals.accessibility_rental_days_until, days, days)
                }
            }
        }
    }

    class TimeSinceText(
        endDate: Date,
        now: Date
    ) : DisplayText() {

        /**
         * All three counts are fixed at construction, so the text does not change as time passes
         * after the object is made.
         */
        private val years = DateUtils.years(endDate, now)
        private val months = DateUtils.months(endDate, now)
        private val days = DateUtils.days(endDate, now)

        override fun toText(context: Context): String {

            return context.resources.run {
                when {
                    // Same fallback order as TimeUntilText. If years and months are both 0, days
                    // is used even when it is 0.
                    years > 0 -> getQuantityString(R.plurals.utility_individual_past_years_ago, years, years)
                    months > 0 -> getQuantityString(R.plurals.utility_individual_past_months_ago, months, months)
                    else -> getQuantityString(
                        R.plurals.utility_individual_past_days_ago,
                        days,
                        days
                    )
                }
            }
        }
    }
}
