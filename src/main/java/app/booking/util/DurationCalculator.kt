package app.booking.util

import java.util.Calendar
import java.util.Date

object DurationCalculator {
    /**
     * Int arithmetic; a day is 86,400,000 ms, well within Int range.
     */
    private val MILLIS_PER_SECOND = 1000
    private val MILLIS_PER_MINUTE = MILLIS_PER_SECOND * 60
    private val MILLIS_PER_HOUR = MILLIS_PER_MINUTE * 60
    private val MILLIS_PER_DAY = MILLIS_PER_HOUR * 24

    /**
     * Returns the number of days between two milliseconds
     *
     * @param startDate the first date
     * @param endDate the second date
     * @return the number of whole days between the two dates
     */
    fun diffDays(startDate: Long, endDate: Long): Float =
        ((startDate - endDate).toFloat() / MILLIS_PER_DAY).toInt().toFloat()

    /**
     * Returns the number of days between two dates
     *
     * @param startDate the first date
     * @param endDate the second date
     * @return the number of whole days between the two dates, or 0 if either is null
     */
    fun diffDays(startDate: Date?, endDate: Date?): Float {
        return if (startDate != null && endDate != null) diffDays(startDate.time, endDate.time) else 0f
    }

    /**
     * Returns true if the Calendar is the last day of the month
     *
     * @param cal Calendar instance
     */
    fun isLastDayOfMonth(cal: Calendar): Boolean {
        return cal.get(Calendar.DAY_OF_MONTH) == cal.getActualMaximum(Calendar.DAY_OF_MONTH)
    }

    /**
     * Returns true if the Calendar is a LongStay
     *
     * @param startCal Calendar instance
     * @param endCal Calendar instance
     */
    fun isLongStay(startCal: Calendar?, endCal: Calendar?): Boolean {
        if (startCal != null && endCal != null) {
            // The arguments are passed end-first so that a forward stay gives a positive count.
            val diffDays = diffDays(endCal.time, startCal.time)
            // Stays over 28 whole days are long. Stays of 22 to 28 days also qualify when they end
            // on the month's last day, e.g. in February.
            if (diffDays > 28.0f)
                return true
            else if (diffDays > 21.0f && isLastDayOfMonth(endCal))
                return true
        }

        return false
    }

    /**
     * Returns the number of minutes between two milliseconds
     *
     * @param startDate the first date
     * @param endDate the second date
     * @return the number of minutes between the two dates
     */
    fun diffMinutes(startDate: Long, endDate: Long): Int = ((startDate - endDate) / MILLIS_PER_MINUTE).toInt()

    /**
     * Returns the number of minutes between two dates
     *
     * @param startDate the first date
     * @param endDate the second date
     * @return the number of minutes between the two dates, or 0 if either is null
     */
    fun diffMinutes(startDate: Date?, endDate: Date?): Int {
        return if (startDate != null && endDate != null) diffMinutes(startDate.time, endDate.time) else 0
    }

    /**
     * Returns the number of seconds between two milliseconds
     *
     * @param startDate the first date
     * @param endDate the second date
     * @return the number of seconds between the two dates
     */
    fun diffSeconds(startDate: Long, endDate: Long): Int = ((startDate - endDate) / MILLIS_PER_SECOND).toInt()

    /**
     * Returns the number of seconds between two dates
     *
     * @param startDate the first date
     * @param endDate the second date
     * @return the number of seconds between the two dates, or 0 if either is null
     */
    fun diffSeconds(startDate: Date?, endDate: Date?): Int {
        return if (startDate != null && endDate != null) diffSeconds(startDate.time, endDate.time) else 0
    }
}
