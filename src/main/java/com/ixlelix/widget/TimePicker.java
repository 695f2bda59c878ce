/*
 * Lets the user pick a day and a half-hour time between a minimum and a maximum instant, using
 * four wheels: day offset from the minimum, hour, a two-slot minute wheel and an AM/PM wheel.
 * setRange stores the three instants in epoch millis and sizes the day wheel. updateSpinners then
 * clamps the current instant into range, notifies the listener, and re-derives each wheel's value
 * and bounds so that only in-range hours and minute slots can be chosen. The wheel listeners
 * receive this widget, and currentCalendar and isAm are package-visible for them. Saved state is
 * just the three instants, replayed through setRange.
 */
package com.ixlelix.widget;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixlelix.ixlelix.R;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Locale;

/**
 * This class is a widget for picking a day and a time. It is highly customizable
 * by setting the minimum and maximum timestamp for being able to pick. You can
 * say what the selected timestamp is.
 */
public class TimePicker extends FrameLayout {

    /**
     * Indexed by Calendar.DAY_OF_WEEK, which runs from 1 (Sunday) to 7, so slot 0 only pads the
     * indexes.
     */
    public static final String[] SHORT_DAY_NAMES = new String[]{
            "", "Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"
    };

    /**
     * Indexed by Calendar.MONTH, which runs from 0 to 11.
     */
    public static final String[] SHORT_MONTH_NAMES = new String[]{
            "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"
    };

    private OnDateChangedListener onDateChangedListener;

    /**
     * The default locale is captured once per widget and used for the calendars and the date
     * labels.
     */
    private Locale locale = Locale.getDefault();
    private boolean is24HourView;
    private boolean enabled = true;

    /**
     * Fixed at construction time, so the "Today" label keeps pointing at the day the widget was
     * created.
     */
    private final Calendar today;
    /**
     * Scratch calendar whose year is moved around only to look up each year's length in day
     * counting.
     */
    private final Calendar tempCalendar;
    private final Calendar minCalendar;
    private final Calendar maxCalendar;
    /**
     * The selected instant. updateSpinners may move it into range.
     */
    final Calendar currentCalendar;

    private final NumberPicker datePicker;
    private final NumberPicker hourPicker;
    private final TextView divider;
    private final NumberPicker minutePicker;
    private final String[] amPmStrings;
    private final NumberPicker amPmPicker;

    /**
     * Whether the selected hour is before noon, recomputed by updateSpinners in 12-hour mode.
     */
    boolean isAm;

    public TimePicker(Context context) {
        this(context, null);
    }

    public TimePicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimePicker(
            Context context,
            AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);

        // Follows the device's 12/24-hour setting, which decides the hour labels and whether the
        // AM/PM wheel is shown.
        is24HourView = DateFormat.is24HourFormat(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.time_picker_holo, this, true);

        today = Calendar.getInstance(locale);
        // The other calendars are clones of today, so they share its locale and time zone.
        tempCalendar = (Calendar) today.clone();
        minCalendar = (Calendar) today.clone();
        maxCalendar = (Calendar) today.clone();
        currentCalendar = (Calendar) today.clone();
        currentCalendar.setLenient(true);

        datePicker = (NumberPicker) findViewById(R.id.date);
        datePicker.setAllowWheelWrapTop(false);
        datePicker.setAllowWheelWrapBottom(false);
        // Value n on the day wheel means n days after the minimum day. The maximum is set later by
        // setRange.
        datePicker.setMinValue(0);
        datePicker.setOnValueChangedListener(new DatePickerValueListener(this));

        hourPicker = (NumberPicker) findViewById(R.id.hour);
        hourPicker.setMinValue(0);
        hourPicker.setMaxValue(23);
        hourPicker.setAbsoluteMinValue(0);
        hourPicker.setAbsoluteMaxValue(23);
        // Wheel values stay 0 to 23 in both modes; only the label changes.
        hourPicker.setFormatter(new HourFormatter(is24HourView));
        hourPicker.setOnValueChangedListener(new HourPickerValueListener(this));

        divider = (TextView) findViewById(R.id.divider);
        divider.setText(":");

        minutePicker = (NumberPicker) findViewById(R.id.minute);
        minutePicker.setMinValue(0);
        minutePicker.setMaxValue(1);
        // The minute wheel has two slots, 0 for :00 and 1 for :30.
        minutePicker.setDisplayedValues(new String[]{"00", "30"});
        minutePicker.setAllowWheelWrapTop(false);
        minutePicker.setAllowWheelWrapBottom(false);
        minutePicker.setOnValueChangedListener(new MinutePickerValueListener(this));

        // Takes the AM/PM labels from the default locale's symbols; wheel value 0 is AM and 1 is
        // PM.
        amPmStrings = new DateFormatSymbols().getAmPmStrings();
        amPmPicker = (NumberPicker) findViewById(R.id.amPm);
        amPmPicker.setMinValue(0);
        amPmPicker.setMaxValue(1);
        amPmPicker.setDisplayedValues(amPmStrings);
        amPmPicker.setAllowWheelWrapTop(false);
        amPmPicker.setAllowWheelWrapBottom(false);
        amPmPicker.setOnValueChangedListener(new AmPmPickerValueListener(this));
        if (is24HourView) {
            amPmPicker.setVisibility(View.GONE);
        }

        if (!isEnabled()) {
            setEnabled(false);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Returns early when the state is unchanged. Otherwise the new state is pushed to every
        // wheel and the divider, and the field is updated.
        if (this.enabled == enabled) {
            return;
        }
        super.setEnabled(enabled);
        minutePicker.setEnabled(enabled);
        if (divider != null) {
            divider.setEnabled(enabled);
        }
        hourPicker.setEnabled(enabled);
        amPmPicker.setEnabled(enabled);
        datePicker.setEnabled(enabled);
        this.enabled = enabled;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        // Only the three instants are saved; every wheel bound is rebuilt from them on restore.
        return new SavedState(superState,
                minCalendar.getTimeInMillis(),
                maxCalendar.getTimeInMillis(),
                currentCalendar.getTimeInMillis());
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Expects the object produced by onSaveInstanceState.
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        // Replaying the range also re-clamps the current instant and notifies the listener.
        setRange(ss.minDate, ss.maxDate, ss.currentDate);
    }

    public void setOnDateChangedListener(OnDateChangedListener listener) {
        this.onDateChangedListener = listener;
    }

    @Override
    public int getBaseline() {
        // Aligns the widget's text baseline with the hour wheel.
        return hourPicker.getBaseline();
    }

    /**
     * Sets the range in epoch millis and sizes the date wheel to the day count between min and
     * max. The year-crossing branch adds the full length of each year in between. For example, min on
     * Dec 30 of a 365-day year and max on Jan 2 gives 2 + (365 - 364) = 3 days.
     */
    public void setRange(long minDate, long maxDate, long currentDate) {
        minCalendar.setTimeInMillis(minDate);
        maxCalendar.setTimeInMillis(maxDate);
        currentCalendar.setTimeInMillis(currentDate);

        // The formatter gets a clone of the new minimum, so wheel value 0 always labels the
        // minimum day.
        datePicker.setFormatter(new DateFormatter(minCalendar, today, locale));
        int days;
        // Only calendar dates are compared, so times of day do not change the count. In the same
        // year, a minimum on day 100 and a maximum on day 103 give 3.
        if (maxCalendar.get(Calendar.YEAR) == minCalendar.get(Calendar.YEAR)) {
            days = maxCalendar.get(Calendar.DAY_OF_YEAR) - minCalendar.get(Calendar.DAY_OF_YEAR);
        } else {
            days = maxCalendar.get(Calendar.DAY_OF_YEAR) +
                    (minCalendar.getActualMaximum(Calendar.DAY_OF_YEAR) - minCalendar.get(Calendar.DAY_OF_YEAR));
            // Adds the full length of each whole year strictly between the two years. For example,
            // 2 years apart adds one year's length.
            for (int i = 1; i < maxCalendar.get(Calendar.YEAR) - minCalendar.get(Calendar.YEAR); i++) {
                tempCalendar.set(Calendar.YEAR, minCalendar.get(Calendar.YEAR) + i);
                days += tempCalendar.getActualMaximum(Calendar.DAY_OF_YEAR);
            }
        }
        // The top wheel value is the maximum's day offset, so the day wheel covers every day in
        // the range.
        datePicker.setMaxValue(days);
        updateSpinners();

    }

    public long getMinDate() {
        return minCalendar.getTimeInMillis();
    }

    public long getMaxDate() {
        return maxCalendar.getTimeInMillis();
    }

    public long getCurrentDate() {
        return currentCalendar.getTimeInMillis();
    }

    final void updateSpinners() {
        // Clamps the selection to the range before anything else reads it. An instant before the
        // minimum becomes the minimum itself.
        if (currentCalendar.before(minCalendar)) {
            currentCalendar.setTimeInMillis(minCalendar.getTimeInMillis());
        } else if (currentCalendar.after(maxCalendar)) {
            currentCalendar.setTimeInMillis(maxCalendar.getTimeInMillis());
        }

        // The listener fires on every call, including those from setRange and restore, and always
        // sees the clamped value.
        if (onDateChangedListener != null) {
            onDateChangedListener.onDateChanged(this, currentCalendar);
        }

        int days;
        // Converts the selected day into its offset from the minimum day with the same
        // year-crossing rule as setRange, so the value lands inside the day wheel's bounds.
        int yearDiff = currentCalendar.get(Calendar.YEAR) - minCalendar.get(Calendar.YEAR);
        if (yearDiff == 0) {
            days = currentCalendar.get(Calendar.DAY_OF_YEAR) - minCalendar.get(Calendar.DAY_OF_YEAR);
        } else {
            days = minCalendar.getActualMaximum(Calendar.DAY_OF_YEAR) - minCalendar.get(Calendar.DAY_OF_YEAR) +
                    currentCalendar.get(Calendar.DAY_OF_YEAR);
            for (int i = 1; i < yearDiff; i++) {
                tempCalendar.set(Calendar.YEAR, minCalendar.get(Calendar.YEAR) + i);
                days += tempCalendar.getActualMaximum(Calendar.DAY_OF_YEAR);
            }
        }
        datePicker.setValue(days);
        int currentHour = currentCalendar.get(Calendar.HOUR_OF_DAY);
        int maxHour = -1;
        int minHour = -1;
        // minHour and maxHour stay at -1 unless the current day is the min or max day. Both are set
        // when min and max fall on the same day.
        if (minCalendar.get(Calendar.DAY_OF_YEAR) == currentCalendar.get(Calendar.DAY_OF_YEAR) &&
                minCalendar.get(Calendar.YEAR) == currentCalendar.get(Calendar.YEAR)) {
            minHour = minCalendar.get(Calendar.HOUR_OF_DAY);
        }
        if (maxCalendar.get(Calendar.DAY_OF_YEAR) == currentCalendar.get(Calendar.DAY_OF_YEAR) &&
                maxCalendar.get(Calendar.YEAR) == currentCalendar.get(Calendar.YEAR)) {
            maxHour = maxCalendar.get(Calendar.HOUR_OF_DAY);
        }

        // A minHour of -1 never passes this test, so this branch runs only on the minimum day. For
        // example, a minimum of 14:30 gives an hour wheel from 14 up to 23, or up to maxHour when
        // the maximum falls on the same day.
        if (currentHour <= minHour) {
            hourPicker.setAllowWheelWrapTop(false);
            hourPicker.setAllowWheelWrapBottom(true);
            hourPicker.setWrapSelectorWheelBottom(true);
            hourPicker.setMinValue(minHour);
            hourPicker.setMaxValue(maxHour >= 0 ? maxHour : 23);
        } else if (maxHour >= 0 && currentHour >= maxHour) {
            hourPicker.setAllowWheelWrapBottom(false);
            hourPicker.setAllowWheelWrapTop(true);
            hourPicker.setWrapSelectorWheelTop(true);
            hourPicker.setMinValue(0);
            hourPicker.setMaxValue(maxHour);
        } else {
            hourPicker.setAllowWheelWrapTop(true);
            hourPicker.setAllowWheelWrapBottom(true);
            hourPicker.setWrapSelectorWheel(true);
            hourPicker.setMinValue(0);
            hourPicker.setMaxValue(23);
        }
        hourPicker.setValue(currentHour);

        // The minute wheel is narrowed only when the boundary's minute is exactly 30 (min) or 0
        // (max). Otherwise both slots are allowed.
        if (minHour == currentHour) {
            if (minCalendar.get(Calendar.MINUTE) == 30) {
                minutePicker.setMinValue(1);
                minutePicker.setMaxValue(1);
            } else {
                minutePicker.setMinValue(0);
                minutePicker.setMaxValue(1);
            }
        } else if (maxHour == currentHour) {
            if (maxCalendar.get(Calendar.MINUTE) == 0) {
                minutePicker.setMinValue(0);
                minutePicker.setMaxValue(0);
            } else {
                minutePicker.setMinValue(0);
                minutePicker.setMaxValue(1);
            }
        } else {
            minutePicker.setMinValue(0);
            minutePicker.setMaxValue(1);
        }
        // Any minute other than 0 shows in the :30 slot, for example 15 maps to 1. Only the
        // display changes; currentCalendar itself is not rounded.
        minutePicker.setValue(currentCalendar.get(Calendar.MINUTE) == 0 ? 0 : 1);

        if (!is24HourView) {
            // Derived from the 0 to 23 hour, so 12 counts as PM.
            isAm = currentHour < 12;
            // In 12-hour mode, PM is locked when the min day starts after noon, and AM is locked
            // when the max day ends before noon.
            if (!isAm && minHour > 12) {
                // For example, a minimum at 13:00 on the selected day leaves only PM selectable.
                amPmPicker.setMinValue(1);
                amPmPicker.setMaxValue(1);
            } else if (isAm && maxHour < 12 && maxHour >= 0) {
                // For example, a maximum at 10:00 on the selected day leaves only AM selectable.
                // The maxHour >= 0 check skips days without a maximum.
                amPmPicker.setMinValue(0);
                amPmPicker.setMaxValue(0);
            } else {
                amPmPicker.setMinValue(0);
                amPmPicker.setMaxValue(1);
                // The wheel value is set only in this unlocked branch.
                amPmPicker.setValue(isAm ? 0 : 1);
            }
        }
    }

    public interface OnDateChangedListener {
        public void onDateChanged(TimePicker view, Calendar date);
    }

    public static class HourFormatter implements NumberPicker.Formatter {

        private final boolean is24Hour;

        public HourFormatter(boolean is24Hour) {
            this.is24Hour = is24Hour;
        }

        @Override
        public String format(int value) {
            final String text;
            // In 12-hour mode, 0 shows as 12, 13 to 23 show as 1 to 11, and 1 to 12 show
            // unchanged. Values are written without a leading zero.
            if (!is24Hour) {
                int h = value;
                if (value == 0) {
                    h = 12;
                } else if (value > 12) {
                    h -= 12;
                }
                text = "" + h;
            } else {
                // In 24-hour mode the shared two-digit formatter of NumberPicker builds the label.
                text = NumberPicker.TwoDigitFormatter.format(value);
            }
            return text;
        }
    }

    public static class DateFormatter implements NumberPicker.Formatter {

        private final Calendar startDate;
        private final Calendar displayCalendar;
        private final Calendar todayCalendar;

        public DateFormatter(Calendar startDate, Calendar todayCalendar, Locale locale) {
            // The start is cloned so that a later setRange moving minCalendar does not shift
            // labels already handed out. The today calendar is shared, not copied.
            this.startDate = (Calendar) startDate.clone();
            displayCalendar = Calendar.getInstance(locale);
            this.todayCalendar = todayCalendar;
        }

        @Override
        public String format(int value) {
            // Each call rebuilds the date from the start day plus value days, so no state carries
            // over between calls. Adding past year end rolls over, so Dec 30 plus 3 gives Jan 2 of
            // the next year.
            displayCalendar.setTimeInMillis(startDate.getTimeInMillis());
            displayCalendar.add(Calendar.DAY_OF_MONTH, value);

            String dateString;
            // A day matching the widget's today in both day-of-year and year is labeled "Today"
            // instead of a date.
            if (displayCalendar.get(Calendar.DAY_OF_YEAR) == todayCalendar.get(Calendar.DAY_OF_YEAR) &&
                    displayCalendar.get(Calendar.YEAR) == todayCalendar.get(Calendar.YEAR)) {
                dateString = "Today";
            } else {
                // Other days show as weekday, month and day of month joined by spaces, using the
                // abbreviation arrays above.
                dateString = SHORT_DAY_NAMES[displayCalendar.get(Calendar.DAY_OF_WEEK)] + " " +
                        SHORT_MONTH_NAMES[displayCalendar.get(Calendar.MONTH)] + " " +
                        displayCalendar.get(Calendar.DAY_OF_MONTH);
            }
            return dateString;
        }
    }

    /**
     * Holds the minimum, maximum and selected instants in epoch millis.
     */
    static class SavedState extends BaseSavedState {
        public final long minDate;
        public final long maxDate;
        public final long currentDate;

        private SavedState(Parcelable superState, long minDate, long maxDate, long currentDate) {
            super(superState);
            this.minDate = minDate;
            this.maxDate = maxDate;
            this.currentDate = currentDate;
        }

        SavedState(Parcel in) {
            super(in);
            minDate = in.readLong();
            maxDate = in.readLong();
            currentDate = in.readLong();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The three longs are written in the order the Parcel constructor reads them.
            super.writeToParcel(dest, flags);
            dest.writeLong(minDate);
            dest.writeLong(maxDate);
            dest.writeLong(currentDate);
        }

        /**
         * The creator that rebuilds this state from a Parcel is supplied by a separate class.
         */
        public static final Parcelable.Creator<SavedState> CREATOR = new TimePickerSavedStateCreator();
    }
}
