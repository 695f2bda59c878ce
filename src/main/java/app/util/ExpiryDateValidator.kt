package app.util

import java.util.Calendar

object ExpiryDateValidator {

    fun expandYearNow(shortYear: Int): Int {
        val calendar = Calendar.getInstance()
        return expandYear(shortYear, calendar)
    }

    fun expandYear(shortYear: Int, calendar: Calendar): Int {
        /*
        expand year according to the following algorithm:
        take current year, +/- 20 = future/past date (let's call the part that remains the century)
        if year < 20 and century > 80, we're in the next century
        if year > 80 and century < 20, we're in the past century
         */

        val year = calendar.get(Calendar.YEAR)
        // Example: in 2095, shortYear 5 gives 2105; in 2010, shortYear 95 gives 1995; otherwise
        // the current century is used.
        val century = year / 100
        val shortCentury = year % 100
        return when {
            shortCentury > 80 && shortYear < 20 -> century + 1
            shortCentury < 20 && shortYear > 80 -> century - 1
            else -> century
        } * 100 + shortYear
    }

    @JvmStatic
    fun isValidExpiryAt(month: Int, year: Int, calendar: Calendar): Boolean {
        if (month !in 1..12) return false
        if (year !in 0..9980) return false

        // check that year is after current year, or year = current year and month >= current month
        return when {
            year < calendar.get(Calendar.YEAR) -> false
            // Calendar.MONTH is zero-based, hence the +1; an expiry in the current month is still
            // valid.
            year > calendar.get(Calendar.YEAR) -> true
            else -> month >= calendar.get(Calendar.MONTH) + 1
        }
    }

    @JvmStatic
    fun isValidExpiry(month: Int, year: Int): Boolean {
        // Years below 100 are treated as two-digit and expanded; larger values are used as given.
        val fullYear = if (year < 100) {
            expandYearNow(year)
        } else {
            year
        }

        return isValidExpiryAt(
            month = month,
            year = fullYear,
            calendar = Calendar.getInstance()
        )
    }
}
