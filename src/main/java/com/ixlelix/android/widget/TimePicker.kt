/*
 * Lets the user pick a day, an hour and a half-hour minute inside a window bounded by a minimum
 * and a maximum time, using four NumberPicker wheels. Each wheel's listener changes
 * currentCalendar and then calls updateDisplay. updateDisplay clamps the time into the window and
 * recomputes every wheel's value and range from it. setDateRange sets the window; until it runs,
 * the minimum, maximum and current time all equal the construction time. The window and current
 * time survive state saves through SavedState, and the AM/PM wheel is hidden on 24-hour devices.
 */
package com.ixlelix.android.widget

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.text.format.DateFormat
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.ixlelix.android.utility.DateFormatter
import com.ixlelix.android.utility.DateFormatter.TwoDigitFormatter
import java.text.DateFormatSymbols
import java.util.Calendar
import java.util.Locale
import app.res2.LayoutRes
import app.res2.ResourceIds

/**
 * A view for selecting a time
 */
class TimePicker
/**
 * Creates a new time picker.
 *
 * @param context The current context.
 * @param attrs The attributes of the XML tag that is inflating the time picker.
 * @param defStyle The default style attribute to apply to this time picker.
 */
@JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    FrameLayout(context, attrs, defStyle) {

    private val locale: Locale = Locale.getDefault()

    private var enabled = true

    private val is24Hour: Boolean

    var mIceCreamTest: Boolean

    private val today: Calendar
    private var minCalendar: Calendar
    private var maxCalendar: Calendar
    private var currentCalendar: Calendar
    // Scratch calendar whose year is reset in order to count the days in each whole year between
    // two dates.
    private val workCalendar: Calendar

    // True while the current hour is before noon. updateDisplay recomputes it, and
    // onAmPmPickerChanged flips it to choose which way to shift by 12 hours.
    private var isAm: Boolean = false

    private val dayPicker: NumberPicker
    private val hourPicker: NumberPicker
    private val separatorView: TextView
    private val minutePicker: NumberPicker
    private val amPmPicker: NumberPicker

    private val amPmStrings: Array<String>

    init {

        is24Hour = DateFormat.is24HourFormat(context)

        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        mIceCreamTest = true

        inflater.inflate(LayoutRes.timePicker, this, // we are the parent
            true
        )

        today = Calendar.getInstance(locale)
        workCalendar = today.clone() as Calendar

        // initialize to current date
        minCalendar = today.clone() as Calendar
        maxCalendar = today.clone() as Calendar
        currentCalendar = today.clone() as Calendar

        currentCalendar.isLenient = true

        // day
        dayPicker = findViewById(ResourceIds.dayPicker)
        dayPicker.setAllowWheelWrapTop(false)
        dayPicker.setAllowWheelWrapBottom(false)
        // Index 0 is the minimum date's day; setDateRange sets the maximum.
        dayPicker.setMinValue(0)
        dayPicker.setOnValueChangedListener { picker, oldVal, newVal -> onDayPickerChanged(picker, oldVal, newVal) }

        // hour
        hourPicker = findViewById(ResourceIds.hourPicker)
        hourPicker.setMinValue(0)
        hourPicker.setMaxValue(23)
        hourPicker.setAbsoluteMinValue(0)
        hourPicker.setAbsoluteMaxValue(23)
        hourPicker.setFormatter(HourFormatter(is24Hour))
        hourPicker.setOnValueChangedListener { picker, oldVal, newVal -> onHourPickerChanged(picker, oldVal, newVal) }

        // divider
        separatorView = findViewById(ResourceIds.divider)
        separatorView.text = ":"

        // minute
        minutePicker = findViewById(ResourceIds.minutePicker)
        minutePicker.setMinValue(0)
        // Two positions only: index 0 is minute 0 and index 1 is minute 30.
        minutePicker.setMaxValue(1)
        minutePicker.setDisplayedValues(arrayOf("00", "30"))
        minutePicker.setAllowWheelWrapTop(false)
        minutePicker.setAllowWheelWrapBottom(false)
        minutePicker.setOnValueChangedListener { picker, oldVal, newVal -> onMinutePickerChanged(picker, oldVal, newVal) }

        // AM/PM
        val amPmStrings = DateFormatSymbols().amPmStrings
        this.amPmStrings = amPmStrings

        amPmPicker = findViewById(ResourceIds.amPmPicker)
        amPmPicker.setMinValue(0)
        amPmPicker.setMaxValue(1)
        amPmPicker.setDisplayedValues(amPmStrings)
        amPmPicker.setAllowWheelWrapTop(false)
        amPmPicker.setAllowWheelWrapBottom(false)
        amPmPicker.setOnValueChangedListener { picker, oldVal, newVal -> onAmPmPickerChanged(picker, oldVal, newVal) }

        if (is24Hour) {
            amPmPicker.setVisibility(View.GONE)
        }

        if (!isEnabled()) {
            setEnabled(false)
        }

    }

    private fun onDayPickerChanged(picker: NumberPicker, oldVal: Int, newVal: Int) {
        // Shifts by the difference between wheel positions, so the hour and minute stay as they
        // were; moving from 2 to 3 adds one day.
        currentCalendar.add(Calendar.DATE, newVal - oldVal)
        updateDisplay()
    }

    private fun onHourPickerChanged(picker: NumberPicker, oldVal: Int, newVal: Int) {
        // The wheel value is already a 0–23 hour, whatever the formatter displays.
        currentCalendar.set(Calendar.HOUR_OF_DAY, newVal)
        updateDisplay()
    }

    private fun onMinutePickerChanged(picker: NumberPicker, oldVal: Int, newVal: Int) {
        currentCalendar.set(Calendar.MINUTE, newVal * 30)
        updateDisplay()
    }

    private fun onAmPmPickerChanged(picker: NumberPicker, oldVal: Int, newVal: Int) {
        // Because updateDisplay keeps isAm equal to hour < 12, the 12-hour shift stays within the
        // same day: 9 becomes 21 and 21 becomes 9.
        isAm = !isAm
        if (isAm) {
            currentCalendar.add(Calendar.HOUR_OF_DAY, -12)
        } else {
            currentCalendar.add(Calendar.HOUR_OF_DAY, 12)
        }

        updateDisplay()
    }

    private fun updateDisplay() {

        // Clamping first means every later wheel value is computed from a time inside the window.
        if (currentCalendar.before(minCalendar)) {
            currentCalendar.timeInMillis = minCalendar.timeInMillis
        } else if (currentCalendar.after(maxCalendar)) {
            currentCalendar.timeInMillis = maxCalendar.timeInMillis
        }

        val dayDiff: Int
        // The day index is the number of calendar days from the minimum date to the current one.
        // Across a year boundary it adds the rest of the minimum's year, the current day of year
        // and every whole year in between. For a minimum on day 364 of a 365-day year and a
        // current time on day 2 of the next year, the index is 365 − 364 + 2 = 3.
        val yearDiff = currentCalendar.get(Calendar.YEAR) - minCalendar.get(Calendar.YEAR)
        dayDiff = if (yearDiff == 0) {
            currentCalendar.get(Calendar.DAY_OF_YEAR) - minCalendar.get(Calendar.DAY_OF_YEAR)
        } else {
            var days = minCalendar.getActualMaximum(Calendar.DAY_OF_YEAR) - minCalendar.get(Calendar.DAY_OF_YEAR) + currentCalendar.get(Calendar.DAY_OF_YEAR)
            var i = 1
            while (i < yearDiff) {
                workCalendar.set(Calendar.YEAR, minCalendar.get(Calendar.YEAR) + i)
                days += workCalendar.getActualMaximum(Calendar.DAY_OF_YEAR)
                i++
            }
            days
        }

        dayPicker.value = dayDiff

        val hour = currentCalendar.get(Calendar.HOUR_OF_DAY)

        // set hour bounds based on time window
        var hourMin = -1
        var hourMax = -1
        if (minCalendar.get(Calendar.DAY_OF_YEAR) == currentCalendar.get(Calendar.DAY_OF_YEAR) && minCalendar.get(Calendar.YEAR) == currentCalendar.get(Calendar.YEAR)) {
            hourMin = minCalendar.get(Calendar.HOUR_OF_DAY)
        }
        if (maxCalendar.get(Calendar.DAY_OF_YEAR) == currentCalendar.get(Calendar.DAY_OF_YEAR) && maxCalendar.get(Calendar.YEAR) == currentCalendar.get(Calendar.YEAR)) {
            hourMax = maxCalendar.get(Calendar.HOUR_OF_DAY)
        }

        // Since the time was just clamped to the minimum, this branch runs only on the minimum's
        // day at its hour. The wheel then starts at that hour and ends at the maximum hour, or at
        // 23.
        if (hour <= hourMin) {
            hourPicker.setAllowWheelWrapTop(false)
            hourPicker.setAllowWheelWrapBottom(true)
            hourPicker.setWrapSelectorWheelBottom(true)
            hourPicker.setMinValue(hourMin)
            hourPicker.setMaxValue(if (hourMax >= 0) hourMax else 23)
        } else if (hourMax in 0..hour) {
            hourPicker.setAllowWheelWrapBottom(false)
            hourPicker.setAllowWheelWrapTop(true)
            hourPicker.setWrapSelectorWheelTop(true)
            hourPicker.setMinValue(0)
            hourPicker.setMaxValue(hourMax)
        } else {
            hourPicker.setAllowWheelWrapTop(true)
            hourPicker.setAllowWheelWrapBottom(true)
            hourPicker.setWrapSelectorWheel(true)
            hourPicker.setMinValue(0)
            hourPicker.setMaxValue(23)
        }

        hourPicker.value = hour

        // set minute halves based on the min and max dates
        minutePicker.setMinValue(0)
        minutePicker.setMaxValue(1)
        // At the minimum's hour with minute 30, only the 30 position is offered; at the maximum's
        // hour with minute 0, only the 00 position is offered.
        if (hourMin == hour) {
            if (minCalendar.get(Calendar.MINUTE) == 30) {
                minutePicker.setMinValue(1)
                minutePicker.setMaxValue(1)
            }
        }
        if (hourMax == hour) {
            if (maxCalendar.get(Calendar.MINUTE) == 0) {
                minutePicker.setMinValue(0)
                minutePicker.setMaxValue(0)
            }
        }

        // Any nonzero minute maps to the 30 position, so a time set outside the half-hour steps
        // displays as 30.
        minutePicker.value = if (currentCalendar.get(Calendar.MINUTE) == 0) 0 else 1

        if (!is24Hour) {
            // 12-hour mode only. If the min hour is after noon, the AM/PM wheel is locked to PM.
            // If the max hour is before noon, it is locked to AM.
            isAm = hour < 12
            // Example: a minimum of 14:00 on the current day with a current hour of 15 gives
            // hourMin 14, which locks the wheel to PM. An hourMin of 12 does not lock it, because
            // the comparison is strict.
            if (!isAm && hourMin > 12) {
                amPmPicker.setMinValue(1)
                amPmPicker.setMaxValue(1)
            } else if (isAm && hourMax < 12 && hourMax >= 0) {
                amPmPicker.setMinValue(0)
                amPmPicker.setMaxValue(0)
            } else {
                amPmPicker.setMinValue(0)
                amPmPicker.setMaxValue(1)
                amPmPicker.value = if (isAm) 0 else 1
            }
        }

        dayPicker.invalidate()
        hourPicker.invalidate()
        minutePicker.invalidate()
    }

    // Aligns the picker's text baseline with the hour wheel's, for baseline-aligned parents.
    override fun getBaseline(): Int {
        return hourPicker.baseline
    }

    val currentDate: Long
        get() = currentCalendar.timeInMillis

    // Returns the live calendar, not a copy, so changing it alters the picker's time without
    // refreshing the wheels.
    fun getCurrentDateCalendar(): Calendar {
        return currentCalendar
    }

    val maxDate: Long
        get() = maxCalendar.timeInMillis

    val minDate: Long
        get() = minCalendar.timeInMillis

    override fun isEnabled(): Boolean {
        return enabled
    }

    // Formats a day-wheel index as the date that many days after startDate. It shows Today when
    // that date matches today's date, and otherwise a weekday abbreviation, a month abbreviation
    // and the day number.
    class DayFormatter internal constructor(startDate: Calendar, private val today: Calendar, locale: Locale?) : TwoDigitFormatter {

        private val startDate: Calendar
        private val calendar: Calendar

        init {
            this.startDate = startDate.clone() as Calendar
            // Reused scratch calendar; formatTwoDigits resets it from startDate on each call, so
            // calls do not affect each other.
            this.calendar = Calendar.getInstance(locale ?: Locale.getDefault())
        }

        override fun formatTwoDigits(value: Int): String {
            calendar.timeInMillis = startDate.timeInMillis
            calendar.add(Calendar.DATE, value)
            return if (calendar.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR) && calendar.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
                "Today"
            } else weekdayNames[calendar.get(Calendar.DAY_OF_WEEK)] + " " + monthNames[calendar.get(Calendar.MONTH)] + " " + calendar.get(Calendar.DAY_OF_MONTH)
        }
    }

    class HourFormatter internal constructor(private val is24Hour: Boolean) : TwoDigitFormatter {

        /**
         * In 12-hour mode, hour 0 shows as 12 and hours 13–23 drop by 12, so 12 stays 12 and 15
         * shows as 3.
         */
        override fun formatTwoDigits(value: Int): String {

            if (!is24Hour) {

                var outVal = value

                if (outVal == 0) {
                    outVal = 12
                } else if (outVal > 12) {
                    outVal -= 12
                }

                return outVal.toString()

            } else {
                return DateFormatter.getTwoDigitFormatter().formatTwoDigits(value)
            }
        }
    }

    // Stores the given calendars themselves. Later clamping and wheel changes therefore modify the
    // caller's currentDate, and later changes by the caller affect the picker.
    fun setDateRange(minDate: Calendar, maxDate: Calendar, currentDate: Calendar) {
        this.minCalendar = minDate
        this.maxCalendar = maxDate
        this.currentCalendar = currentDate
        dayPicker.setFormatter(DayFormatter(minDate, today, locale))
        // The day-wheel maximum uses the same counting as updateDisplay; for a minimum on day 300
        // and a maximum on day 310 of the same year, it is 10.
        var maxVal = if (maxDate.get(Calendar.YEAR) == minDate.get(Calendar.YEAR)) maxDate.get(Calendar.DAY_OF_YEAR) - minDate.get(Calendar.DAY_OF_YEAR) else maxDate.get(Calendar.DAY_OF_YEAR) + (minDate.getActualMaximum(Calendar.DAY_OF_YEAR) - minDate.get(Calendar.DAY_OF_YEAR))
        var i = 1
        while (i < maxDate.get(Calendar.YEAR) - minDate.get(Calendar.YEAR)) {
            workCalendar.set(Calendar.YEAR, minDate.get(Calendar.YEAR) + i)
            maxVal += workCalendar.getActualMaximum(Calendar.DAY_OF_YEAR)
            i++
        }
        dayPicker.setMaxValue(maxVal)
        // Refreshes all wheels so their ranges and values match the new window.
        updateDisplay()
    }

    fun hideDayPicker() {
        dayPicker.visibility = View.GONE
    }

    /**
     * The callback interface used to indicate the user is adjusting the date.
     */
    interface OnDateChangedListener

    override fun onRestoreInstanceState(state: Parcelable) {
        val ss = state as SavedState
        super.onRestoreInstanceState(ss.superState)
        // Writes the saved times into the existing calendars, then reruns setDateRange to rebuild
        // the day formatter and the wheel ranges.
        minCalendar.timeInMillis = ss.minDateMillis
        maxCalendar.timeInMillis = ss.maxDateMillis
        currentCalendar.timeInMillis = ss.currentDateMillis
        setDateRange(minCalendar, maxCalendar, currentCalendar)
    }

    override fun onSaveInstanceState(): Parcelable {
        return SavedState(super.onSaveInstanceState(), minCalendar.timeInMillis, maxCalendar.timeInMillis, currentCalendar.timeInMillis)
    }

    fun setOnDateChangedListener(onDateChangedListener: TimePicker.OnDateChangedListener?) {

    }

    override fun setEnabled(enabled: Boolean) {
        // Returning early when the state is unchanged avoids passing the same state to every child
        // again.
        if (this.enabled == enabled) {
            return
        }
        super.setEnabled(enabled)
        minutePicker.setEnabled(enabled)
        separatorView?.setEnabled(enabled)
        hourPicker.setEnabled(enabled)
        amPmPicker.setEnabled(enabled)
        dayPicker.setEnabled(enabled)
        this.enabled = enabled
    }

    private class SavedState : View.BaseSavedState {
        val minDateMillis: Long
        val maxDateMillis: Long
        val currentDateMillis: Long

        internal constructor(superState: Parcelable?, minDate: Long, maxDate: Long, currentDate: Long) : super(superState) {
            this.minDateMillis = minDate
            this.maxDateMillis = maxDate
            this.currentDateMillis = currentDate
        }

        /**
         * Reads the three times in the order writeToParcel wrote them: minimum, maximum, current.
         */
        private constructor(`in`: Parcel) : super(`in`) {
            this.minDateMillis = `in`.readLong()
            this.maxDateMillis = `in`.readLong()
            this.currentDateMillis = `in`.readLong()
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            super.writeToParcel(dest, flags)
            dest.writeLong(minDateMillis)
            dest.writeLong(maxDateMillis)
            dest.writeLong(currentDateMillis)
        }

        companion object {

            @JvmField val CREATOR: Parcelable.Creator<SavedState> = object : Parcelable.Creator<SavedState> {
                override fun createFromParcel(`in`: Parcel): SavedState {
                    return SavedState(`in`)
                }

                override fun newArray(size: Int): Array<SavedState?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    companion object {

        /**
         * Index 0 is blank because Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday;
         * months are indexed from 0.
         */
        val weekdayNames = arrayOf("", "Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat")
        val monthNames = arrayOf("Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec")
    }
}
