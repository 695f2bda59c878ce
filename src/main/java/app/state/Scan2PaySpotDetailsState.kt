/*
 * Holds everything needed to show a spot's details: the spot, its images, display texts and the
 * raw booking values. The time fields are `SpotTimeText` objects that produce their string only
 * when `formatText` receives a `Context`. One subclass measures the length between two calendars.
 * Another shows an end time with or without a date, depending on whether it falls on the start
 * day. The last prints an absolute end date and time.
 */
package app.state

import android.content.Context
import app.res2.PluralsRes
import app.res2.ResourceIds2
import com.ixlelix.android.datamodel.Spot
import com.ixlelix.android.datamodel.dto.SignInfo
import com.ixlelix.android.utility.DateFormatter
import ui.UiState
import java.util.Calendar

data class Scan2PaySpotDetailsState (
        // Spot details
        val spot: Spot? = null,
        val images: List<*> =  emptyList<Any>(),
        val facilityTitleText: String? = null,
        val priceText: String? = null,
        val durationText: SpotTimeText? = null,
        val endDateTime: SpotTimeText? = null,
        val endTime: SpotTimeText? = null,

        val spotId: Long = 0L,
        val rawStartDate: Calendar = Calendar.getInstance(),
        val rawEndDate: Calendar = Calendar.getInstance(),
        val rateId: Int? = null,
        val signInfo: SignInfo? = null): UiState {

    sealed class SpotTimeText {
        abstract fun formatText(context: Context): String

        class DurationText(private val startDate: Calendar, private val endDate: Calendar) : SpotTimeText() {
            override fun formatText(context: Context): String {
                // Truncating integer division drops leftover seconds: 89 seconds gives 1 minute.
                // An end before the start gives negative values.
                val durationInMillis = endDate.timeInMillis - startDate.timeInMillis
                val durationInMinutes = durationInMillis / 1000 / 60

                // Example: 135 minutes gives 2 hours and 15 minutes, and 120 minutes gives 2 hours
                // and 0 minutes.
                val durationHours = (durationInMinutes / 60).toInt()
                val durationMinutes = (durationInMinutes % 60).toInt()

                // The plural form is chosen by each count, so 1 and 2 can pick different words.
                val hourText = context.resources.getQuantityString(PluralsRes.hours, durationHours)
                val minutesText = context.resources.getQuantityString(PluralsRes.minutes, durationMinutes)
                val hoursString = "$durationHours $hourText"
                val minutesString = "$durationMinutes $minutesText"

                // Hours and minutes both appear only if both are positive. Exactly whole hours
                // show hours alone. Anything under an hour, including 0, shows minutes alone.
                return if (durationHours > 0 && durationMinutes > 0) {
                    context.resources.getString(ResourceIds2.duration_hours_minutes, hoursString, minutesString)
                } else if (durationHours > 0) {
                    context.getString(ResourceIds2.duration_single_unit, hoursString)
                } else {
                    context.getString(ResourceIds2.duration_single_unit, minutesString)
                }
            }
        }

        class EndDateRangeText(startCalendar: Calendar, private val endCalendar: Calendar) : SpotTimeText() {
            private val timeFormat = DateFormatter.getFormatInZone(DateFormatter.AM_PM_TIME_ONLY)
            private val dateFormat = DateFormatter.getFormatInZone(DateFormatter.AM_PM_TIME_WITH_MONTH_DAY)
            /**
             * Computed once at construction by comparing both day-of-year and year, so the same
             * date in different years is not the same day.
             */
            private val sameDay = startCalendar[Calendar.DAY_OF_YEAR] == endCalendar[Calendar.DAY_OF_YEAR]
                    && startCalendar[Calendar.YEAR] == endCalendar[Calendar.YEAR]

            override fun formatText(context: Context): String {
                return if (sameDay) {
                    // On the start day only the clock time is shown. Otherwise the month and day
                    // are added.
                    context.getString(ResourceIds2.end_time_same_day, timeFormat.format(endCalendar.time))
                } else {
                    context.getString(ResourceIds2.end_date_other_day, dateFormat.format(endCalendar.time))
                }
            }
        }

        class EndDateTimeText(private val endDateTime: Calendar) : SpotTimeText() {
            private val dateFormat = DateFormatter.getFormatInZone(DateFormatter.LONG_DATE_LONG_AM_PM_TIME)

            /**
             * The `Context` is not used here, because the text comes entirely from the date
             * format.
             */
            override fun formatText(context: Context): String {
                return dateFormat.format(endDateTime.time)
            }
        }
    }
}
