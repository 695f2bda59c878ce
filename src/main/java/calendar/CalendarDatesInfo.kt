/*
 * Holds the selectable range, selection limit and the caller's mutable selection list.
 */
package calendar

import java.util.Date

data class CalendarDatesInfo(
    val firstDay: Date,
    val lastDay: Date,
    val current: Date,
    val maxNumDaysSelectable: Int,
    val selectedDates: MutableList<Date>
)
