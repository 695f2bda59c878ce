package calendar

/**
 * The month grid entry as the calendar view names it: the same year and 1-based month.
 */
typealias CalendarDay = MonthInfo
