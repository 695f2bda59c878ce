/*
 * Shows a date as three linked wheels, day (pickerOne), month (pickerTwo) and year (pickerThree),
 * limited to the range from minDate to maxDate. Day and month wheel values are offsets from
 * minDate added to that field of minDate, and their formatters turn a value back into a label by
 * adding the offset to a copy of minDate. Each wheel change adds its step to currentDate, then
 * updatePickers clamps currentDate and recomputes every range and value. Until setDateRange or a
 * state restore runs, the wheels keep the ranges set in init, and SavedState carries the three
 * dates across configuration changes.
 */
package com.ixlelix.android.widget

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.binding2.NumberPickerGroupBinding
import com.ixlelix.android.utility.DateFormatter
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class MonthPicker @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    /**
     * The callback used to indicate the user changes the date.
     */
    interface OnDateChangedListener

    /**
     * Formats full month names in the default locale for the month wheel labels.
     */
    private val monthFormat = SimpleDateFormat("MMMM", Locale.getDefault())

    /**
     * The selected date; updatePickers keeps it between minDate and maxDate, and the wheel
     * listeners change it in place with add.
     */
    private var currentDate: Calendar = Calendar.getInstance()

    private var enabled = true

    private val locale: Locale = Locale.getDefault()

    /**
     * Inflated with attachToParent true, so the wheel group becomes this FrameLayout's child.
     */
    private val binding = NumberPickerGroupBinding.inflate(
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater, this, true
    )

    /**
     * Time at construction; init clones it so min, max and current start as separate calendars at
     * one instant.
     */
    private val now: Calendar

    private val scratchCalendar: Calendar

    /**
     * Range bounds; the first day and month wheel values are counted from these.
     */
    private var minDate: Calendar
    private var maxDate: Calendar

    init {

        now = Calendar.getInstance(locale)
        scratchCalendar = now.clone() as Calendar

        minDate = now.clone() as Calendar
        maxDate = now.clone() as Calendar
        currentDate = now.clone() as Calendar

        // Applies only to this first instance; a calendar passed to setDateRange keeps its own
        // lenient setting.
        currentDate.isLenient = true

        // These ranges hold until updatePickers first runs, which replaces them from minDate and
        // maxDate.
        binding.pickerTwo.minValue = 0
        binding.pickerTwo.maxValue = 11

        binding.pickerTwo.setAllowWheelWrapTop(false)
        binding.pickerTwo.setAllowWheelWrapBottom(false)

        binding.pickerTwo.setOnValueChangedListener { spinner, oldVal, newVal -> onMonthChanged(this, spinner, oldVal, newVal) }

        // The label is minDate shifted by the wheel's offset: with the init range 0..11 and
        // minDate at now, value 0 shows the current month and value 11 the month eleven ahead.
        binding.pickerTwo.setFormatter(object : DateFormatter.TwoDigitFormatter {
            override fun formatTwoDigits(value: Int): String {
                val shownDate = minDate.clone() as Calendar
                shownDate.add(Calendar.MONTH, value - binding.pickerTwo.minValue)
                return monthFormat.format(shownDate.time)
            }
        })

        binding.pickerOne.minValue = 1
        binding.pickerOne.maxValue = 31

        binding.pickerOne.setAllowWheelWrapTop(false)
        binding.pickerOne.setAllowWheelWrapBottom(false)

        // Shows the day of month of minDate plus the offset in days, so labels wrap at month ends:
        // minDate on Jan 30 with offsets 0..3 reads 30, 31, 1, 2.
        binding.pickerOne.setFormatter(object : DateFormatter.TwoDigitFormatter {
            override fun formatTwoDigits(value: Int): String {
                val shownDate = minDate.clone() as Calendar
                shownDate.add(Calendar.DAY_OF_YEAR, value - binding.pickerOne.minValue)
                return shownDate.get(Calendar.DAY_OF_MONTH).toString()
            }
        })

        binding.pickerOne.setOnValueChangedListener { spinner, oldVal, newVal -> onDayChanged(this, spinner, oldVal, newVal) }

        binding.pickerThree.minValue = 0
        binding.pickerThree.maxValue = 2

        binding.pickerThree.setAllowWheelWrapTop(false)
        binding.pickerThree.setAllowWheelWrapBottom(false)

        // Year wheel values are the years themselves, shown without padding.
        binding.pickerThree.setFormatter(PlainValueFormatter())
        binding.pickerThree.setOnValueChangedListener { spinner, oldVal, newVal -> onYearChanged(this, spinner, oldVal, newVal) }

        if (!enabled) {
            enabled = false
        }
    }

    /**
     * Clamps currentDate first so the offsets computed below stay inside the new ranges. Example:
     * minDate 30 Nov 2023 and maxDate 2 Feb 2024 give years 2023..2024, months 10..13 and days
     * 334..398; currentDate 5 Jan 2024 sets day 334 + 36 = 370 and month 10 + 2 = 12, which the
     * month formatter shows as January.
     */
    private fun updatePickers() {

        if (currentDate.before(minDate)) {
            currentDate.timeInMillis = minDate.timeInMillis
        } else if (currentDate.after(maxDate)) {
            currentDate.timeInMillis = maxDate.timeInMillis
        }

        binding.pickerThree.minValue = minDate.get(Calendar.YEAR)
        binding.pickerThree.maxValue = maxDate.get(Calendar.YEAR)

        binding.pickerTwo.minValue = minDate.get(Calendar.MONTH)
        binding.pickerTwo.maxValue = (binding.pickerTwo.minValue + monthsBetween(minDate, maxDate))

        binding.pickerOne.minValue = minDate.get(Calendar.DAY_OF_YEAR)
        binding.pickerOne.maxValue = (binding.pickerOne.minValue + daysBetween(minDate, maxDate))

        binding.pickerOne.value = (binding.pickerOne.minValue + daysBetween(minDate, currentDate))

        binding.pickerThree.value = currentDate.get(Calendar.YEAR)
        binding.pickerTwo.value = (binding.pickerTwo.minValue + monthsBetween(minDate, currentDate))

        binding.pickerTwo.invalidate()
        binding.pickerThree.invalidate()
        binding.pickerOne.invalidate()
    }

    /**
     * Keeps the passed Calendar objects rather than copies, so wheel changes and clamping write
     * into the caller's currentDate instance; an out-of-range currentDate is moved to the nearer
     * bound before the wheels are rebuilt.
     */
    fun setDateRange(minDate: Calendar, maxDate: Calendar, currentDate: Calendar) {
        this.minDate = minDate
        this.maxDate = maxDate
        this.currentDate = currentDate

        if (this.currentDate.compareTo(minDate) < 0) {
            this.currentDate.timeInMillis = minDate.timeInMillis
        }

        if (this.currentDate.compareTo(maxDate) > 0) {
            this.currentDate.timeInMillis = maxDate.timeInMillis
        }

        updatePickers()
    }

    /**
     * Aligns this view's text baseline with the year wheel.
     */
    override fun getBaseline(): Int {
        return binding.pickerThree.baseline
    }

    /**
     * Returns the live instance, which later wheel changes keep mutating.
     */
    fun getCurrentDateCalendar(): Calendar {
        return currentDate
    }

    /**
     * Counts calendar days from startDate to endDate using only YEAR and DAY_OF_YEAR, ignoring
     * time of day. Across years it adds the days left in the start year, the end day of year and
     * every full year between: day 100 of 2022 to day 10 of 2024 gives 265 + 10 + 365 = 640.
     */
    fun daysBetween(startDate: Calendar, endDate: Calendar): Int {

        var daysGap: Int
        val startDay = startDate.get(Calendar.DAY_OF_YEAR)
        val endDay = endDate.get(Calendar.DAY_OF_YEAR)

        if (startDate.get(Calendar.YEAR) == endDate.get(Calendar.YEAR)) {
            daysGap = endDay - startDay
        } else {
            daysGap = (
                    startDate.getActualMaximum(Calendar.DAY_OF_YEAR) -
                            startDate.get(Calendar.DAY_OF_YEAR)) + endDate.get(Calendar.DAY_OF_YEAR)
        }

        // The range is empty when both dates share a year or the years are adjacent; each
        // intermediate year's length comes from a fresh default calendar set to that year.
        for (i in startDate.get(Calendar.YEAR) + 1 until endDate.get(Calendar.YEAR)) {
            val scratch = Calendar.getInstance()
            scratch.set(Calendar.YEAR, i)
            daysGap += scratch.getActualMaximum(Calendar.DAY_OF_YEAR)
        }

        return daysGap
    }

    /**
     * Counts month steps from startDate to endDate from MONTH and YEAR only, so the day of month
     * is ignored: Nov 2023 to Feb 2024 gives 1 + (12 - 10) = 3, and Nov 2022 to Feb 2024 adds 12
     * for 2023 to give 15.
     */
    fun monthsBetween(startDate: Calendar, endDate: Calendar): Int {
        var months: Int
        val startMonth = startDate.get(Calendar.MONTH)
        val endMonth = endDate.get(Calendar.MONTH)

        if (startDate.get(Calendar.YEAR) == endDate.get(Calendar.YEAR)) {
            months = endMonth - startMonth
        } else {
            months = endMonth + (12 - startMonth)
        }

        // For a gap over one year, adds 12 per full year in between to the cross-year count.
        return if (endDate.get(Calendar.YEAR) - startDate.get(Calendar.YEAR) > 1) months + (endDate.get(Calendar.YEAR) - startDate.get(Calendar.YEAR) - 1) * 12 else months
    }

    override fun isEnabled(): Boolean {
        return enabled
    }

    /**
     * Writes the saved millis into the existing calendar objects instead of replacing them, then
     * rebuilds the wheels.
     */
    override fun onRestoreInstanceState(state: Parcelable) {
        val ss = state as SavedState
        super.onRestoreInstanceState(ss.superState)
        minDate.timeInMillis = ss.minDateMillis
        maxDate.timeInMillis = ss.maxDateMillis
        currentDate.timeInMillis = ss.currentDateMillis
        updatePickers()
    }

    /**
     * Saves the three dates as epoch millis; the Parcel order must match the private SavedState
     * constructor.
     */
    override fun onSaveInstanceState(): Parcelable {
        val superState = super.onSaveInstanceState()
        return SavedState(superState, minDate.timeInMillis,
                maxDate.timeInMillis, currentDate.timeInMillis)
    }

    /**
     * Returns early when unchanged, otherwise passes the state to all three wheels.
     */
    override fun setEnabled(enabled: Boolean) {
        if (this.enabled == enabled) {
            return
        }
        super.setEnabled(enabled)

        binding.pickerOne.isEnabled = enabled
        binding.pickerTwo.isEnabled = enabled
        binding.pickerThree.isEnabled = enabled
        this.enabled = enabled
    }

    fun setOnDateChangedListener(onDateChangedListener: OnDateChangedListener) {
    }

    companion object {

        private val shortMonthNames = arrayOf("Jan", "Feb", "Mar", "Apr", "May", "Jun",
                "Jul", "Aug", "Sep", "Oct", "Nov", "Dec")

        /**
         * Wheel values are offsets, so the value difference is the number of months to add;
         * updatePickers then clamps and may move the year and day wheels too.
         */
        private fun onMonthChanged(picker: MonthPicker, spinner: NumberPicker , oldVal: Int, newVal: Int) {
            picker.currentDate.add(Calendar.MONTH, newVal - oldVal)
            picker.updatePickers()
        }

        private fun onYearChanged(picker: MonthPicker, spinner: NumberPicker , oldVal: Int, newVal: Int) {
            picker.currentDate.add(Calendar.YEAR, newVal - oldVal)
            picker.updatePickers()
        }

        /**
         * Adding to DAY_OF_MONTH rolls into the next or previous month, matching the day wheel's
         * offsets that run across month ends.
         */
        private fun onDayChanged(picker: MonthPicker, spinner: NumberPicker , oldVal: Int, newVal: Int) {
            picker.currentDate.add(Calendar.DAY_OF_MONTH, newVal - oldVal)
            picker.updatePickers()
        }

    }

    /**
     * Holds the three dates as epoch millis across view state save and restore.
     */
    private class SavedState : BaseSavedState {

        val minDateMillis: Long
        val maxDateMillis: Long
        val currentDateMillis: Long

        constructor(parcelable: Parcelable?, minDateMillis: Long, maxDateMillis: Long, currentDateMillis: Long) : super(parcelable){
            this.minDateMillis = minDateMillis
            this.maxDateMillis = maxDateMillis
            this.currentDateMillis = currentDateMillis
        }

        /**
         * Reads in the order writeToParcel wrote: min, max, current.
         */
        private constructor(parcel: Parcel) : super(parcel) {
            this.minDateMillis = parcel.readLong()
            this.maxDateMillis = parcel.readLong()
            this.currentDateMillis = parcel.readLong()
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            super.writeToParcel(dest, flags)
            dest.writeLong(minDateMillis)
            dest.writeLong(maxDateMillis)
            dest.writeLong(currentDateMillis)
        }

        companion object {

            /**
             * JvmField exposes CREATOR as a static field, which Parcelable unpacking requires.
             */
            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> = object : Parcelable.Creator<SavedState> {

                override fun createFromParcel(parcel: Parcel): SavedState {
                    return SavedState(parcel)
                }

                override fun newArray(size: Int): Array<SavedState?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
