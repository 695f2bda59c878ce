/*
 * A TypefaceSpan that measures and draws its text with the Typeface it is given rather than the
 * family name. Both overrides set the same typeface, so the measured width matches the drawn text.
 */
package com.ixlelix.util;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

/**
 * Applies a {@link android.graphics.Typeface} to a {@link android.text.Spanned spanned string}.
 */
public class CustomFontSpan extends TypefaceSpan {

    private final Typeface typeface;

    public CustomFontSpan(String family, Typeface type) {
        super(family);
        typeface = type;
    }

    @Override
    public void updateDrawState(TextPaint drawState) {
        drawState.setTypeface(typeface);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        paint.setTypeface(typeface);
    }
}
