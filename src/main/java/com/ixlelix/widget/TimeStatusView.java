/*
 * Shows a centered, bold status line that switches between a spinning "Loading..." state and a
 * clock icon beside the current filter's time summary. The constructor sets up styling, the
 * spinner drawable and an endless animator, then setLoading swaps text, left icon and animation
 * together. The animator drives rotation through the spinnerRotation getter and setter pair, which
 * turns each angle into a drawable level.
 */
package com.ixlelix.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;

import com.ixlelix.util.FontLoader;
import com.ixlelix.util.SearchManager;
import com.ixlelix.ixlelix.R;
import com.ixlelix.ixlelix.StyleableAttributes;

public class TimeStatusView extends CustomFontTextView {
    private float spinnerRotation;

    private final Drawable spinnerDrawable;
    private final ObjectAnimator spinnerAnimator;
    private final SearchManager searchManager;

    private boolean loading;

    public TimeStatusView(Context context) {
        this(context, null);
    }

    public TimeStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeStatusView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Padding and text size are given in dp-like units scaled by screen density, e.g. 4 and 15
        // become 8 and 30 px at density 2.
        Resources resources = getResources();
        float density = resources.getDisplayMetrics().density;
        setCompoundDrawablePadding((int)(density * 4));
        setGravity(Gravity.CENTER);
        setTypeface(FontLoader.load(context, "bold"));
        setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(density * 15));

        spinnerDrawable = resources.getDrawable(R.drawable.progress_spinner_blue_22);
        searchManager = SearchManager.getInstance(context);

        // ObjectAnimator finds setSpinnerRotation and getSpinnerRotation by the property name
        // "spinnerRotation", so renaming those methods stops the spinner. One turn takes 1400 ms
        // at constant speed and repeats until cancelled.
        spinnerAnimator = ObjectAnimator.ofFloat(this, "spinnerRotation", 0, 360);
        spinnerAnimator.setInterpolator(new LinearInterpolator());
        spinnerAnimator.setDuration(1400);
        spinnerAnimator.setRepeatCount(Animation.INFINITE);

        // Index 0 of the returned array is read as the text color, falling back to the app blue
        // when unset; the array must be recycled after use.
        TypedArray array = context.obtainStyledAttributes(attrs,
                StyleableAttributes.AutoResizeTextViewStyleable.TimeStatusView
        );
        setTextColor(array.getColor(0, resources.getColor(R.color.ixlelix_blue)));
        array.recycle();
    }

    /**
     * Does nothing when the state is unchanged unless forceUpdate is true, which lets callers
     * refresh the time summary text without toggling the state.
     */
    public void setLoading(boolean loading, boolean forceUpdate) {
        if(forceUpdate || this.loading != loading) {
            this.loading = loading;
            if (this.loading) {
                setText("Loading...");
                setCompoundDrawablesWithIntrinsicBounds(spinnerDrawable, null, null, null);
                spinnerAnimator.start();
            } else {
                setText(searchManager.filter.getFilterTimeSummaryString());
                setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_clock, 0, 0, 0);
                spinnerAnimator.cancel();
            }
        }
    }

    public float getSpinnerRotation() {
        return spinnerRotation;
    }

    /**
     * Maps 0..360 degrees onto the drawable level range 0..10000, e.g. 90 degrees gives level
     * 2500, then invalidates so the new frame is drawn.
     */
    public void setSpinnerRotation(float spinnerRotation) {
        this.spinnerRotation = spinnerRotation;
        spinnerDrawable.setLevel((int)(spinnerRotation * 10000 / 360));
        invalidate();
    }
}
