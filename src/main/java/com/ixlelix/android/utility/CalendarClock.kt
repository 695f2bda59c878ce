/*
 * Captures a Calendar once through now() and reports that moment as epoch milliseconds.
 */
package com.ixlelix.android.utility

import java.util.Calendar

class CalendarClock private constructor(private val calendar: Calendar) {

    fun getMillis() = calendar.timeInMillis

    companion object {
        fun now() = CalendarClock(Calendar.getInstance())
    }
}
