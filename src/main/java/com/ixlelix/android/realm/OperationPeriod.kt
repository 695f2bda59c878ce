package com.ixlelix.android.realm

import android.content.Context
import android.text.format.DateFormat
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject

/**
 * Holds information about a given day range and the hours of operation within the bounds of that range. Days are
 * represented by 0-indexed integers (0 = Monday, 6 = Sunday) or by day strings. The times are strings in 24-hour
 * "HH:MM:SS" format.
 */
open class OperationPeriod : RealmObject() {
    @SerializedName("start_dow") var startDayString: String? = null
    @SerializedName("start_dow_int") var startDayInt: Int = 0
    /**
     * Cached formatted value; it is filled on first request and never cleared, so a later change
     * to `startTime` or to the device's 12/24-hour setting is not reflected.
     */
    private var startTimeFormatted: String? = null
    @SerializedName("start_time") var startTime: String? = "00:00:00"
    @SerializedName("end_dow") var endDayString: String? = null
    @SerializedName("end_dow_int") var endDayInt: Int = 0
    private var endTimeFormatted: String? = null
    @SerializedName("end_time") var endTime: String? = "00:00:00"
    @SerializedName("hours_type") var hoursType: String? = null
    @SerializedName("always_open") var alwaysOpen: String = ""

    /**
     * `true` if `alwaysOpen` is "always_open" or "true", otherwise `false`.
     */
    fun isAlwaysOpen(): Boolean {
        return alwaysOpen == "always_open" || alwaysOpen == "true"
    }

    /**
     * Retrieve the short string representation of the starting day.
     * @return A short string representing the starting day for the open period
     */
    fun getStartDay(): String? {
        // A string from the server takes priority; the integer is only used when the string is
        // null, and an integer outside 0..6 gives null.
        return startDayString ?: getDayStringFromInt(startDayInt)
    }

    /**
     * Retrieve the short string representation of the ending day.
     * @return A short string representing the ending day for the open period
     */
    fun getEndDay(): String? {
        return endDayString ?: getDayStringFromInt(endDayInt)
    }

    /**
     * Retrieves the starting time of the open period in a human-readable string format, formatted based upon the
     * device's 12/24-hour preferences.
     * @param context Used for accessing the device's 12/24-hour formatting preferences
     * @return A string representing the starting time of the given period in a human-readable format (e.g., 12-hour
     * format vs 24-hour format for clock)
     */
    fun getStartTimeFormatted(context: Context): String? {
        if (startTimeFormatted == null) {
            startTimeFormatted = getTimeStringFormatted(startTime, context)
        }
        return startTimeFormatted
    }

    /**
     * Retrieves the ending time of the open period in a human-readable string format, formatted based upon the
     * device's 12/24-hour preferences.
     * @param context Used for accessing the device's 12/24-hour formatting preferences
     * @return A string representing the ending time of the given period in a human-readable format (e.g., 12-hour
     * format vs 24-hour format for clock)
     */
    fun getEndTimeFormatted(context: Context): String? {
        if (endTimeFormatted == null) {
            endTimeFormatted = getTimeStringFormatted(endTime, context)
        }
        return endTimeFormatted
    }

    /**
     * Is a given period a 24/7 period (e.g. 00:00 to 00:00)?
     * @return `true` if the period opens and closes at midnight (24/7), otherwise false
     */
    fun is247(): Boolean {
        // Only the exact "00:00:00" form counts; "00:00" or "24:00:00" does not.
        return startTime == "00:00:00" && endTime == "00:00:00"
    }

    /**
     * Get a string of hours and minutes provided a string represented in the format of HH:MM:SS, in 24-hour form or
     * in 12-hour form with an AM/PM suffix depending on the device's preferences. If the provided time is not
     * 8 characters long, then the provided string is merely returned instead.
     * @param rawTime The time to be formatted (in the format "HH:MM:SS").
     * @param context Used for accessing the device's 12/24-hour formatting preferences.
     * @return A string of hours and minutes that represents the same time that was passed in if possible, otherwise
     * the same String that was provided.
     */
    fun getTimeStringFormatted(rawTime: String?, context: Context): String? {
        // Anything not exactly 8 characters is returned unchanged rather than parsed; a
        // non-numeric hour in an 8-character string throws NumberFormatException.
        if (rawTime == null || rawTime.length != 8) {
            return rawTime
        }
        var cleanHour = rawTime.substring(0, 2).toInt()
        val minutes = rawTime.substring(3, 5)
        val is24Hour = DateFormat.is24HourFormat(context)
        if (is24Hour) {
            // The hour loses its leading zero, so "09:05:00" becomes "9:05".
            return "$cleanHour:$minutes"
        } else {
            var designation = "AM"
            // Example: "13:30:00" gives "1:30 PM", "12:00:00" gives "12:00 PM", and "00:15:00"
            // gives "12:15 AM" through the zero check below.
            if (cleanHour > 12) {
                cleanHour -= 12
                designation = "PM"
            } else if (cleanHour == 12) {
                designation = "PM"
            }
            cleanHour = if (cleanHour == 0) 12 else cleanHour
            return "$cleanHour:$minutes $designation"
        }
    }

    /**
     * Indexes follow the 0 = Monday convention of start_dow_int and end_dow_int.
     */
    private fun getDayStringFromInt(day: Int): String? {
        when (day) {
            0 -> return "Mon"
            1 -> return "Tue"
            2 -> return "Wed"
            3 -> return "Thur"
            4 -> return "Fri"
            5 -> return "Sat"
            6 -> return "Sun"
            else -> return null
        }
    }

    /**
     * Does the given object and the `OperationPeriod` represent the same period? The following attributes are used to
     * determine equality:
     * - `start_dow`
     * - `start_dow_int`
     * - `start_time`
     * - `end_dow`
     * - `end_dow_int`
     * - `end_time`
     * - `hours_type`
     *
     * The following are not used:
     * - `start_time_formatted`
     * - `end_time_formatted`
     * - `always_open`
     * @param other The object to be used for comparison
     * @return `true` if the object provided is an `OperationPeriod` and the appropriate fields are equal, otherwise
     * `false`
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other is OperationPeriod) {
            // Cached formatted times and `alwaysOpen` are left out, so periods that differ only in
            // those compare equal.
            return this.endDayString == other.endDayString &&
                    this.startDayString == other.startDayString &&
                    this.endDayInt == other.endDayInt &&
                    this.endTime == other.endTime &&
                    (if (this.hoursType != null) this.hoursType == other.hoursType else other.hoursType == null) &&
                    this.startDayInt == other.startDayInt &&
                    this.startTime == other.startTime
        }

        return false
    }

    override fun hashCode(): Int {
        // Hashes a subset of the fields compared in equals, so equal periods always hash alike;
        // the day strings are left out, which only adds collisions.
        var result = startDayInt
        result = 31 * result + (startTime?.hashCode() ?: 0)
        result = 31 * result + endDayInt
        result = 31 * result + (endTime?.hashCode() ?: 0)
        result = 31 * result + (hoursType?.hashCode() ?: 0)
        return result
    }
}
