/*
 * A WebView that animators can position by xFraction and yFraction, fractions of its own width or
 * height. The setters multiply by a width or height cached once it is positive. Before the view
 * has a size, the setter parks it at 99999 and adds preDrawListener, a WebViewPreDrawListener
 * created with this view. The pendingPreDraw flag ensures the listener is added only once until it
 * is cleared.
 */
package com.ixlelix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.webkit.WebView;

/**
 * Adds x and y fractions to allow a {@link WebView} to be animated to a percentage of its size.
 */
public class AnimatableWebView extends WebView {

    /**
     * Both fractions stay at -1 until a setter runs, and afterwards keep the last value given.
     */
    float xFraction = -1;
    float yFraction = -1;
    /**
     * Never refreshed after the first positive read, so a resized view keeps its old scale.
     */
    private int cachedWidth;
    private int cachedHeight;
    boolean pendingPreDraw;
    private final ViewTreeObserver.OnPreDrawListener preDrawListener = new WebViewPreDrawListener(this);

    public AnimatableWebView(Context context) {
        super(context);
        setFocusable(true);
        setClickable(true);

    }

    public AnimatableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
        setClickable(true);

    }

    public AnimatableWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setFocusable(true);
        setClickable(true);
    }

    public float getXFraction() {
        return xFraction;
    }

    public void setXFraction(float f) {
        xFraction = f;
        if (cachedWidth <= 0) {
            cachedWidth = getWidth();
        }
        if (cachedWidth <= 0) {
            setX(99999);
            // Blocks duplicate registration across both axes while a listener is already pending.
            if (!pendingPreDraw) {
                pendingPreDraw = true;
                getViewTreeObserver().addOnPreDrawListener(preDrawListener);
            }
        } else {
            setX(f * cachedWidth);
        }
    }

    public float getYFraction() {

        return yFraction;
    }

    public void setYFraction(float f) {
        yFraction = f;
        if (cachedHeight <= 0) {
            cachedHeight = getHeight();
        }
        if (cachedHeight <= 0) {
            setY(99999);
            if (!pendingPreDraw) {
                pendingPreDraw = true;
                getViewTreeObserver().addOnPreDrawListener(preDrawListener);
            }
        } else {
            // Example: f = 1 with a cached height of 800 gives y = 800, one full height down.
            setY(f * cachedHeight);
        }
    }

    /**
     * Always returns 0, and the matching setter ignores its value.
     */
    public float getNullAnimator() {
        return 0;
    }

    public void setNullAnimator(float na) {
    }

}
