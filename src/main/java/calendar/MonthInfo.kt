package calendar

/**
 * One month of the calendar; month runs from 1 to 12, unlike java.util.Calendar.MONTH.
 */
data class MonthInfo(
    val year: Int,
    val month: Int
)
