/*
 * Immutable controller snapshot, where prices are keyed by formatted date string and the selection
 * is held as a set.
 */
package calendar

import java.util.Date

data class CalendarState(
    val monthsList: List<MonthInfo> = emptyList(),
    val isRebook: Boolean = false,
    val priceMap: Map<String, Float> = emptyMap(),
    val calendarDatesInfo: CalendarDatesInfo? = null,
    val currentMonthInfo: MonthInfo? = null,
    val selectedDates: Set<Date> = emptySet()
)
