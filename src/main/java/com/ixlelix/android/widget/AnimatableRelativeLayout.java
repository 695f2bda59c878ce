/*
 * Positions this layout by fractions of its own size: setting an x or y fraction moves it to that
 * fraction times its width or height, so 0.5 on a 400-pixel-wide view sets x to 200. The @Keep
 * accessors survive code shrinking so they can still be found by name. When the size is not yet
 * known, a setter parks the view at 9999, marks that axis pending and registers a one-shot
 * pre-draw listener. That listener reapplies the stored fractions once layout has given the view a
 * size.
 */
package com.ixlelix.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import androidx.annotation.Keep;

public class AnimatableRelativeLayout extends RelativeLayout {
    private int cachedWidth;
    private int cachedHeight;
    private float xFraction;
    private float yFraction;
    /**
     * True while preDrawListener is registered, so the two setters share one registration instead
     * of adding it twice.
     */
    private boolean preDrawRegistered;
    private boolean xPending;
    private boolean yPending;
    private ViewTreeObserver.OnPreDrawListener preDrawListener =
            new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            // Removes itself first so it runs once per registration; clearing the flag lets a
            // later setter register it again.
            getViewTreeObserver().removeOnPreDrawListener(this);
            preDrawRegistered = false;
            if (xPending) {
                xPending = false;
                // Re-running the setter reads the laid-out width; if that is still zero, the
                // setter registers the listener again.
                setXFraction(xFraction);
            }
            if (yPending) {
                yPending = false;
                setYFraction(yFraction);
            }
            return true;
        }
    };

    @Keep
    public float getXFraction() {
        return xFraction;
    }

    @Keep
    public float getYFraction() {
        return yFraction;
    }

    @Keep
    public void setXFraction(float xFraction) {
        this.xFraction = xFraction;
        // The width is read from the view only while the cached value is not positive; once
        // positive it is reused.
        if (cachedWidth <= 0) {
            cachedWidth = getWidth();
        }

        if (cachedWidth <= 0) {
            // Not laid out yet: move off screen and wait for the next pre-draw pass
            setX(9999);
            xPending = true;
            if (!preDrawRegistered) {
                preDrawRegistered = true;
                getViewTreeObserver().addOnPreDrawListener(preDrawListener);
            }
        } else {
            setX(xFraction * cachedWidth);
        }
    }

    @Keep
    public void setYFraction(float yFraction) {
        this.yFraction = yFraction;
        if (cachedHeight <= 0) {
            cachedHeight = getHeight();
        }

        if (cachedHeight <= 0) {
            // Not laid out yet: move off screen and wait for the next pre-draw pass
            setY(9999);
            yPending = true;
            if (!preDrawRegistered) {
                preDrawRegistered = true;
                getViewTreeObserver().addOnPreDrawListener(preDrawListener);
            }
        } else {
            setY(yFraction * cachedHeight);
        }
    }

    @Keep
    public float getNullAnimator(){
        return 0f;
    }

    @Keep
    public void setNullAnimator(float yFraction) {
    }

    protected AnimatableRelativeLayout() {
        super(null);
    }

    public AnimatableRelativeLayout(Context context) {
        super(context);
    }

    public AnimatableRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
