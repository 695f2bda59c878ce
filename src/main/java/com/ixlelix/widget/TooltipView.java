/*
 * Draws a translucent black speech bubble with an upward arrow, holding white text that is
 * word-wrapped into short lines. show fades the view in or snaps it to full opacity, hide starts a
 * 400 ms fade to transparent with a listener attached, and scheduleHide posts hideRunnable after a
 * delay. The hideAnimator field links the two: show cancels any fade started by hide.
 */
package com.ixlelix.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;

import java.util.StringTokenizer;

public class TooltipView extends CustomFontTextView {
    private Path arrowPath;
    private Paint bubblePaint;
    /**
     * Posted and removed through hideHandler, which is created on the thread that runs init.
     */
    private Runnable hideRunnable = new TooltipHideTask(this);
    private Handler hideHandler;
    private ObjectAnimator hideAnimator;
    private int arrowWidth;
    private int arrowHeight;

    public TooltipView(Context context) {
        super(context);
        init(context);
    }

    public TooltipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TooltipView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        arrowPath = new Path();
        hideHandler = new Handler();

        setGravity(Gravity.CENTER);

        bubblePaint = new Paint();
        bubblePaint.setStyle(Paint.Style.FILL);
        bubblePaint.setColor(0xbb000000);

        float density = context.getResources().getDisplayMetrics().density;
        arrowHeight = (int)(14 * density);
        arrowWidth = (int)(16 * density);
        int padding = (int)(8 * density);
        // The top padding adds arrowHeight so the text sits inside the bubble body, below the
        // arrow drawn in onDraw.
        setPadding(padding, padding + arrowHeight, padding, padding);

        setTextColor(0xffffffff);
    }

    /**
     * Removing the pending runnable first means repeated calls restart the 3000 ms countdown
     * instead of queueing several hides.
     */
    public void scheduleHide() {
        hideHandler.removeCallbacks(hideRunnable);
        hideHandler.postDelayed(hideRunnable, 3000);
    }

    public void show() {
        // Listeners are removed before cancel because cancelling an animator notifies its
        // listeners; this keeps the fade-out listener from reacting to an aborted hide.
        if(hideAnimator != null) {
            hideAnimator.removeAllListeners();
            hideAnimator.cancel();
            hideAnimator = null;
        }
        if(getVisibility() != VISIBLE) {
            setAlpha(0f);
            setVisibility(VISIBLE);
            ObjectAnimator.ofFloat(this, "alpha", 1f).setDuration(400).start();
        } else if(getAlpha() < 0.9) {
            setAlpha(1f);
        }
    }

    public void hide() {
        ObjectAnimator visibilityAnimator = ObjectAnimator.ofFloat(this, "alpha", 0f);
        visibilityAnimator.addListener(new TooltipFadeOutListener(this));
        hideAnimator = visibilityAnimator;
        visibilityAnimator.setDuration(400).start();
    }

    /**
     * Text goes through wrapText before display, so line breaks come from this method rather than
     * from the view's own wrapping.
     */
    public void setTooltipText(String text) {
        super.setText(wrapText(text));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        // Bubble with an upward-pointing arrow centered on the top edge
        arrowPath.reset();
        // Coordinates use integer division, so for an odd width the arrow tip sits half a pixel
        // left of true center.
        arrowPath.moveTo((width - arrowWidth) / 2, arrowHeight);
        arrowPath.lineTo(width / 2, 0);
        arrowPath.lineTo((width + arrowWidth) / 2, arrowHeight);
        arrowPath.lineTo(width, arrowHeight);
        arrowPath.lineTo(width, height);
        arrowPath.lineTo(0, height);
        arrowPath.lineTo(0, arrowHeight);
        arrowPath.close();

        // The bubble is painted before super.onDraw so the text is drawn on top of it.
        canvas.drawPath(arrowPath, bubblePaint);

        super.onDraw(canvas);
    }

    // Breaks the text into lines of at most 11 characters, splitting on spaces
    private String wrapText(String text) {
        StringBuilder builder = new StringBuilder();
        StringTokenizer tokenizer = new StringTokenizer(text, " ");
        int lineLength = 0;
        while(tokenizer.hasMoreTokens()) {
            String nextToken = tokenizer.nextToken();
            // Only token lengths are counted, not the spaces between them, and a word longer than
            // 11 characters still goes on a line by itself. For "Tap here to search", counts run
            // 3, 7, 9, then 6 + 9 exceeds 11, giving "Tap here to" and "search".
            if(lineLength > 0 && nextToken.length() + lineLength > 11) {
                builder.append("\n");
                lineLength = 0;
            } else if(lineLength > 0) {
                builder.append(" ");
            }
            builder.append(nextToken);
            lineLength += nextToken.length();
        }
        return builder.toString();
    }
}
