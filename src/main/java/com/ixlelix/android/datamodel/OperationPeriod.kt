/*
 * Describes one span of opening hours, with days given either as names or as indexes from 0 (Mon)
 * to 6 (Sun), and times as "HH:mm:ss" strings. The day getters prefer the named form. The time
 * getters format once per instance, using the 12/24-hour setting read through the Context passed
 * on the first call, and cache the result, so that instance does not pick up later setting
 * changes.
 */
package com.ixlelix.android.datamodel

import android.content.Context
import android.text.format.DateFormat
import com.google.gson.annotations.SerializedName

open class OperationPeriod constructor(
    @SerializedName(value = "start_dow_int") val startDayInt: Int = 0,
    @SerializedName(value = "end_dow_int") val endDayInt: Int = 0,
    @SerializedName(value = "start_dow") val startDayString: String? = null,
    @SerializedName(value = "end_dow") val endDayString: String? = null,
    @SerializedName(value = "start_time") val startTime: String? = "00:00:00",
    @SerializedName(value = "end_time") val endTime: String? = "00:00:00",
    @SerializedName(value = "hours_type") val hoursType: String? = null,
    @SerializedName(value = "always_open") val alwaysOpen: String = ""
) {

    /**
     * Null means not yet formatted; a null startTime or endTime keeps the cache null, so
     * formatting is retried on each call.
     */
    private var startTimeFormatted: String? = null
    private var endTimeFormatted: String? = null

    private fun getDayStringFromInt(day: Int): String? {
        return when (day) {
            0 -> "Mon"
            1 -> "Tue"
            2 -> "Wed"
            3 -> "Thur"
            4 -> "Fri"
            5 -> "Sat"
            6 -> "Sun"
            else -> null
        }
    }

    fun getStartDay(): String? {
        return startDayString ?: getDayStringFromInt(startDayInt)
    }

    fun getEndDay(): String? {
        return endDayString ?: getDayStringFromInt(endDayInt)
    }

    fun getStartTimeFormatted(context: Context): String? {
        if (startTimeFormatted == null) {
            startTimeFormatted = getTimeStringFormatted(startTime, context)
        }
        return startTimeFormatted
    }

    fun getEndTimeFormatted(context: Context): String? {
        if (endTimeFormatted == null) {
            endTimeFormatted = getTimeStringFormatted(endTime, context)
        }
        return endTimeFormatted
    }

    /**
     * Midnight to midnight counts as 24/7, and the constructor defaults are midnight too, so a
     * period without time keys yields true.
     */
    fun is247(): Boolean = startTime == "00:00:00" && endTime == "00:00:00"

    fun isAlwaysOpen(): Boolean {
        return alwaysOpen == "always_open" || alwaysOpen == "true"
    }

    // Converts "HH:mm:ss" into the device's 12- or 24-hour display form.
    private fun getTimeStringFormatted(input: String?, context: Context): String? {
        var timeString = input
        // Only 8-character input is converted; anything else is returned as is. For example,
        // "13:05:00" gives "13:05" in 24-hour mode and "1:05 PM" otherwise, and "00:30:00" gives
        // "12:30 AM". In 24-hour mode "09:00:00" gives "9:00", because the hour is re-printed from
        // an Int.
        if (timeString != null && timeString.length == 8) {
            val rawHourString = timeString.substring(0, 2)
            var hour = rawHourString.toInt()
            val min = timeString.substring(3, 5)
            val shouldUse24 = DateFormat.is24HourFormat(context)
            timeString = if (shouldUse24) {
                "$hour:$min"
            } else {
                val am = hour < 12
                if (hour >= 12) {
                    hour -= 12
                }
                (if (hour == 0) 12 else hour).toString() + ":" + min + (if (am) " AM" else " PM")
            }
        }
        return timeString
    }
}
