/*
 * Tracks which days a user has picked in a bounded date range and maps that range to month grids
 * for display. initialize stores the range, an optional price map and the starting selection;
 * selectDate toggles a day based on getDayStatus and returns a snapshot of the new state.
 * initialize must run first, because with no CalendarDatesInfo every day counts as out of range
 * and is Disabled. Passing any price map, even an empty one, turns on rebook mode, where in-range
 * days without a price are Disabled. getDaysInMonth and getFirstDayOffset read the month set by
 * setCurrentMonth.
 */
package calendar

import android.text.format.DateUtils
import app.state.OfferStatus
import com.ixlelix.android.utility.DateFormatter
import java.util.Calendar
import java.util.Date

class CalendarController {
    /**
     * Each change replaces this with a copy, and selectedDates is rebuilt as a new set each time.
     */
    private var state = CalendarState()
    /* LifeCycle Methods */
    fun initialize(datesInfo: CalendarDatesInfo, priceMap: Map<Date, Number>?): List<MonthInfo> {
        // Example: 15 Jan to 3 Mar gives Jan, Feb and Mar, with months numbered 1 to 12.
        val monthsList = monthsBetween(datesInfo.firstDay, datesInfo.lastDay)

        // Selection is copied so the caller's list changes only when selectDate writes it back.
        state = state.copy(
            monthsList = monthsList,
            isRebook = priceMap != null,
            priceMap = priceMap?.let { re -> return@let convertPriceMap(re) } ?: emptyMap(),
            calendarDatesInfo = datesInfo,
            selectedDates = datesInfo.selectedDates.toMutableSet()
        )

        return monthsList
    }

    fun selectDate(day: Date): CalendarState {
        val status = getDayStatus(day)
        // A selected day toggles off, a disabled day is ignored, and Today or Active is added only
        // while under the limit.
        val newState = when (status) {
            OfferStatus.Selected -> {
                removeSelectedDate(day)
            }
            OfferStatus.Disabled -> {
                state
            }
            else -> {
                if (canSelectMore(day)) addSelectedDate(day) else state
            }
        }
        //Trigger the State
        state = newState
        // Clears the caller's list before refilling it, so removed days disappear there too.
        state.calendarDatesInfo?.selectedDates?.let { list ->
            list.clear()
            list.addAll(state.selectedDates)
        }
        return resetState()
    }

    /* LifeCycle Methods */


    /* UI Mapper Methods */
    fun getDaysInMonth(): List<Date> {
        val days = mutableListOf<Date>()
        val calendar = Calendar.getInstance()
        state.currentMonthInfo?.let {
            calendar.set(Calendar.YEAR, it.year)
            // MonthInfo months start at 1, but Calendar months start at 0.
            calendar.set(Calendar.MONTH, it.month - 1)
            calendar.set(Calendar.DATE, 1)
        }
        // Example: February 2024 gives 29 dates, each keeping the current time of day.
        val numDays = calendar.getActualMaximum(Calendar.DATE)
        for(i in 0 until numDays) {
            val date = calendar.time
            days.add(date)
            calendar.add(Calendar.DATE, 1)
        }
        return days
    }

    fun getFirstDayOffset(): Int {
        val calendar = Calendar.getInstance()
        state.currentMonthInfo?.let { calendar.set(it.year, it.month - 1, 1) }
        // DAY_OF_WEEK is 1 for Sunday, so a month starting on Wednesday gives 3 blank leading
        // cells.
        return calendar.get(Calendar.DAY_OF_WEEK) - 1
    }
    /* UI Mapper Methods */

    /*  While Interacting */
    fun getPriceFor(date: Date): Float? = state.priceMap[formatKey(date)]
    fun getDayStatus(day: Date): OfferStatus = when {
        // Checked first, so Disabled wins over Selected and Today.
        isOutOfRange(day) || isRebookable(day) -> OfferStatus.Disabled
        isSelected(day) -> OfferStatus.Selected
        DateUtils.isToday(day.time) -> OfferStatus.Today
        else -> OfferStatus.Active
    }

    fun isRebookable(date: Date): Boolean = state.isRebook && getPriceFor(date) == null && !isOutOfRange(date)

    fun setCurrentMonth(monthInfo: MonthInfo) {
        state = state.copy(currentMonthInfo = monthInfo)
    }

    private fun isOutOfRange(date: Date): Boolean {
        // Example: lastDay 10 Mar 18:00 and date 10 Mar 09:00 give start 00:00, which is not
        // after, so the day is in range.
        state.calendarDatesInfo?.let {
            return date.before(startOfDay(it.firstDay)) ||
                    startOfDay(date).after(it.lastDay)
        }
        return true
    }

    fun resetState(): CalendarState {
        // A shallow copy, so calendarDatesInfo and its list are shared.
        return state.copy()
    }
    /*  While Interacting */

    /* Utility methods */
    private fun removeSelectedDate(date: Date): CalendarState {
        val updated = state.selectedDates.toMutableSet()
        // Matches by calendar day, so a stored timestamp with another time is still removed.
        updated.removeIf { isSameDayAs(it, date) }
        return state.copy(selectedDates = updated)
    }

    private fun addSelectedDate(date: Date): CalendarState {
        if (!canSelectMore(date)) return state
        val updated = state.selectedDates.toMutableSet()
        updated.add(date)
        return state.copy(selectedDates = updated)
    }

    fun isSameDayAs(day: Date, other: Date): Boolean {
        return startOfDay(day) == startOfDay(other)
    }

    private fun formatKey(date: Date): String {
        val formatter = DateFormatter.getFormatInZone(DateFormatter.DATE_SLASH)
        return formatter.format(date)
    }

    private fun isSelected(date: Date): Boolean = state.selectedDates.any { isSameDayAs(it, date) }
    private fun convertPriceMap(priceMap: Map<Date, Number>): Map<String, Float> {
        // Keeps input order, and if two dates format to the same key, the later one wins.
        val converted = LinkedHashMap<String, Float>()
        for ((date, price) in priceMap) {
            converted[formatKey(date)] = price.toFloat()
        }
        return converted
    }

    private fun canSelectMore(date: Date): Boolean {
        // With no dates info the limit is 0, so nothing can be selected.
        val numAllowed = state.calendarDatesInfo?.maxNumDaysSelectable ?: 0
        return state.selectedDates.size < numAllowed && !isOutOfRange(date)
    }

    private fun monthsBetween(firstDay: Date, lastDay: Date): List<MonthInfo> {
        val cal = Calendar.getInstance()
        cal.time = firstDay
        val months = mutableListOf<MonthInfo>()

        // Also covers lastDay's own month when the cursor's day-of-month is later than lastDay's.
        while (cal.time.before(lastDay) || isSameMonth(cal, lastDay)) {
            months.add(MonthInfo(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1))
            cal.add(Calendar.MONTH, 1)
        }
        return months
    }

    private fun isSameMonth(cal: Calendar, date: Date): Boolean {
        val calOther = Calendar.getInstance()
        calOther.time = date
        return cal.get(Calendar.YEAR) == calOther.get(Calendar.YEAR) &&
                cal.get(Calendar.MONTH) == calOther.get(Calendar.MONTH)
    }

    private fun startOfDay(dateA: Date): Date {
        // Uses the default time zone.
        val calendar = Calendar.getInstance()
        calendar.time = dateA
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        return calendar.time
    }
}
