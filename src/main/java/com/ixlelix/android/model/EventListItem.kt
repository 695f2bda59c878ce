/*
 * Holds one event row for a list: the raw event and destination, plus optional display texts that
 * are turned into strings only when rendered against an Android Context. Each Text subclass keeps
 * its source data and builds its string only when render is called, so resource lookups, the
 * default locale and the notion of today are read at render time. Day and weekday texts read from
 * a Calendar, and the time text formats a start and end date in an optional time zone.
 */
package com.ixlelix.android.model

import android.content.Context
import com.ixlelix.android.utility.DateFormatter
import com.ixlelix.model.dto.DestinationDTO
import com.ixlelix.model.dto.EventDTO
import app.booking.util.toLocalDateTime2
import resources.R
import java.text.DateFormat
import java.time.format.TextStyle
import java.util.Calendar
import java.util.Calendar.DAY_OF_MONTH
import java.util.Calendar.DAY_OF_YEAR
import java.util.Calendar.YEAR
import java.util.Date
import java.util.Locale
import java.util.TimeZone

data class EventListItem(
    val title: Text?,
    val day: Text?,
    val weekDay: Text?,
    val time: Text?,
    val event: EventDTO,
    val destination: DestinationDTO
) {

    sealed class Text {
        abstract fun render(context: Context): String
    }

    class DayText(private val calendar: Calendar) : Text() {
        override fun render(context: Context): String =
            calendar[DAY_OF_MONTH].toString()
    }

    class WeekDayText(private val calendar: Calendar) : Text() {
        override fun render(context: Context): String {
            val today = Calendar.getInstance()
            // Both day of year and year must match, so the same date in another year is not shown
            // as today.
            return if (calendar[DAY_OF_YEAR] == today[DAY_OF_YEAR] &&
                calendar[YEAR] == today[YEAR]
            ) {
                context.getString(
                    R.string.today
                )
            } else {
                toLocalDateTime2(calendar)
                    .dayOfWeek
                    .getDisplayName(
                        TextStyle.SHORT_STANDALONE,
                        Locale.getDefault()
                    )
            }
        }
    }

    class TitleText(private val title: String) : Text() {
        override fun render(context: Context): String =
            title
    }

    class TimeText(
        private val startDate: Date,
        private val endDate: Date,
        private val timezone: TimeZone?
    ) : Text() {
        override fun render(context: Context): String {
            val format: DateFormat = DateFormatter.getFormatInZone(DateFormatter.TIME_AMPM, timezone)
            // Both dates use the same format and fill the two arguments of the time_range string
            // resource.
            return context.getString(
                R.string.time_range,
                format.format(startDate),
                format.format(endDate)
            )
        }
    }
}
