package com.ixlelix.android.utility

import java.time.ZoneId
import java.time.temporal.ChronoUnit
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Differences between two dates.
 */
object DateUtils2 {

    /** Whole calendar years from [from] to [to], in the device zone. */
    fun years(from: Date, to: Date): Int = ChronoUnit.YEARS.between(from.toInstant().atZone(ZoneId.systemDefault()), to.toInstant().atZone(ZoneId.systemDefault())).toInt()

    /** Whole calendar months from [from] to [to], in the device zone. */
    fun months(from: Date, to: Date): Int = ChronoUnit.MONTHS.between(from.toInstant().atZone(ZoneId.systemDefault()), to.toInstant().atZone(ZoneId.systemDefault())).toInt()

    /** Whole days from [from] to [to] (negative when [to] is earlier). */
    fun days(from: Date, to: Date): Int = TimeUnit.MILLISECONDS.toDays(to.time - from.time).toInt()

    /** Whole hours from [from] to [to]. */
    fun hours(from: Date, to: Date): Int = TimeUnit.MILLISECONDS.toHours(to.time - from.time).toInt()

    /** Whole minutes from [from] to [to]. */
    fun minutes(from: Date, to: Date): Int = TimeUnit.MILLISECONDS.toMinutes(to.time - from.time).toInt()

    /**
     * Calendar days in the device zone from [other] to [date]: 0 on the same day, 1 when [date]
     * falls on the next day, negative when it falls before.
     */
    fun compareDates(date: Date, other: Date): Int {
        val zone = ZoneId.systemDefault()
        return ChronoUnit.DAYS.between(other.toInstant().atZone(zone).toLocalDate(), date.toInstant().atZone(zone).toLocalDate()).toInt()
    }
}
