/*
 * Turns shuttle information into display content: day and time rows for operating periods, or a
 * single text description. The sealed base is generic in its rendered type, so Periodic yields
 * PeriodItemText rows and TextDescription yields a String. Periodic builds its time parser and
 * formatter once per instance and reuses them on every render.
 */
package com.ixlelix.android.model

import android.content.Context
import app.model2.FacilityOperatingPeriodModel
import resources.R
import com.ixlelix.android.utility.DateFormatter
import java.text.DateFormat
import java.text.ParsePosition

sealed class ShuttleInfoDescription<S> {

    abstract fun render(context: Context): S

    data class Periodic(private val periods: List<FacilityOperatingPeriodModel>) :
        ShuttleInfoDescription<List<PeriodItemText>>() {

        private val timeParser: DateFormat
        private val timeFormatter: DateFormat

        init {
            // Parser for the raw period times and formatter for their displayed form
            timeParser = DateFormatter.zonedFormat(8)
            timeFormatter = DateFormatter.zonedFormat(11)
        }

        override fun render(context: Context): List<PeriodItemText> {
            val periodRows = ArrayList<PeriodItemText>(periods.size)
            for (period in periods) {
                // A single-day period, where lastDay equals firstDay or is empty, shows only
                // firstDay; for example firstDay "Mon" with lastDay "" gives "Mon". Any other case
                // yields null, so the elvis joins both days with the range resource.
                val date = if (period.firstDay == period.lastDay || period.lastDay.isEmpty()) {
                    period.firstDay
                } else {
                    null
                } ?: context.getString(R.string.shuttle_period_range, period.firstDay, period.lastDay)
                // A time that fails to parse becomes null and still reaches the range resource, so
                // the row is kept rather than dropped.
                val startTime = timeParser.parse(period.startTime, ParsePosition(0))?.let(timeFormatter::format)
                val endTime = timeParser.parse(period.endTime, ParsePosition(0))?.let(timeFormatter::format)
                val time = context.getString(R.string.shuttle_period_range, startTime, endTime)
                periodRows.add(PeriodItemText(date, time))
            }
            return periodRows
        }
    }

    data class PeriodItemText(val day: String, val time: String)

    data class TextDescription(private val message: String?, private val isRideShare: Boolean) :
        ShuttleInfoDescription<String>() {

        override fun render(context: Context): String {
            return when {
                // A supplied message always wins over the ride-share flag; the last resource is
                // used only when neither applies.
                message != null -> message
                isRideShare -> context.getString(R.string.shuttle_on_demand_description)
                else -> context.getString(R.string.airport_shuttle_95_strict_and_on_demand)
            }
        }
    }
}
