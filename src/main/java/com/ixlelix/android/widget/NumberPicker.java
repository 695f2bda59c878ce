package com.ixlelix.android.widget;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.ixlelix.android.utility.DateFormatter;

/**
 * A number wheel (the platform picker inside) with the switches the date pickers set: wrapping can
 * be allowed at the top and bottom ends separately (the wheel wraps only while both allow it), and
 * the absolute range is kept beside the range currently shown.
 */
public class NumberPicker extends FrameLayout {

    /** Told of each change of the value, with the picker and the old and new values. */
    public interface OnValueChangeListener {
        void onValueChange(NumberPicker picker, int oldVal, int newVal);
    }

    private final android.widget.NumberPicker wheel;
    private boolean allowWheelWrapTop = true;
    private boolean allowWheelWrapBottom = true;
    private int absoluteMinValue;
    private int absoluteMaxValue;
    /** The names of the values from 0 on (a minute half, AM and PM); the wheel shows those of its current range. */
    private String[] displayedValues;

    public NumberPicker(Context context) {
        this(context, null);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        wheel = new android.widget.NumberPicker(context);
        addView(wheel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public int getMinValue() { return wheel.getMinValue(); }

    public void setMinValue(int value) { wheel.setDisplayedValues(null); wheel.setMinValue(value); showDisplayedValues(); }

    public int getMaxValue() { return wheel.getMaxValue(); }

    public void setMaxValue(int value) { wheel.setDisplayedValues(null); wheel.setMaxValue(value); showDisplayedValues(); }

    public int getValue() { return wheel.getValue(); }

    public void setValue(int value) { wheel.setValue(value); }

    public int getAbsoluteMinValue() { return absoluteMinValue; }

    public void setAbsoluteMinValue(int value) { absoluteMinValue = value; }

    public int getAbsoluteMaxValue() { return absoluteMaxValue; }

    public void setAbsoluteMaxValue(int value) { absoluteMaxValue = value; }

    public void setDisplayedValues(String[] values) { displayedValues = values; wheel.setDisplayedValues(null); showDisplayedValues(); }

    // The platform wheel names its values from its minimum on: a range of PM alone would read AM.
    private void showDisplayedValues() {
        if (displayedValues != null && wheel.getMinValue() <= wheel.getMaxValue() && wheel.getMaxValue() < displayedValues.length) wheel.setDisplayedValues(java.util.Arrays.copyOfRange(displayedValues, wheel.getMinValue(), wheel.getMaxValue() + 1));
    }

    public void setFormatter(DateFormatter.TwoDigitFormatter formatter) {
        // The wheel's own field takes digits only, which blanks a named value (a day, a month) where it shows the value picked.
        for (int i = 0; i < wheel.getChildCount(); i++) {
            if (wheel.getChildAt(i) instanceof EditText) ((EditText) wheel.getChildAt(i)).setFilters(new InputFilter[0]);
        }
        wheel.setFormatter(formatter::formatTwoDigits);
    }

    public void setOnValueChangedListener(OnValueChangeListener listener) {
        wheel.setOnValueChangedListener((picker, oldVal, newVal) -> listener.onValueChange(this, oldVal, newVal));
    }

    public void setAllowWheelWrapTop(boolean allow) {
        allowWheelWrapTop = allow;
        wheel.setWrapSelectorWheel(allowWheelWrapTop && allowWheelWrapBottom);
    }

    public void setAllowWheelWrapBottom(boolean allow) {
        allowWheelWrapBottom = allow;
        wheel.setWrapSelectorWheel(allowWheelWrapTop && allowWheelWrapBottom);
    }

    public void setWrapSelectorWheel(boolean wrap) { wheel.setWrapSelectorWheel(wrap); }

    public void setWrapSelectorWheelTop(boolean wrap) { wheel.setWrapSelectorWheel(wrap); }

    public void setWrapSelectorWheelBottom(boolean wrap) { wheel.setWrapSelectorWheel(wrap); }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        wheel.setEnabled(enabled);
    }

    @Override
    public int getBaseline() { return wheel.getBaseline(); }
}
