package com.ixlelix.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import com.ixlelix.ixlelix.StyleableAttributes;
import com.ixlelix.util.FontLoader;

/**
 * A view that shrinks its text until it fits within the view's bounds.
 */
public class AutoResizeTextView extends View {
    // Size constraint for this view
    private int measuredWidth;

    /**
     * Measured height from the last onMeasure; onDraw positions text against this, not against
     * getHeight().
     */
    private int measuredHeight;

    // Text to display
    private String text;

    // Array of split lines after measurement
    private String[] lines;

    // Vertical and horizontal gravity and alignment
    private int gravity;

    // Last width that the text was sized at
    private int lastWidth;

    /**
     * Line count from the last countLines call; splitText sizes its result array from it, so
     * countLines must run first at the same text size and width.
     */
    private int lineCount;

    /**
     * Defaults to 99 from attributes; a value of 1 switches resizeText to width-only shrinking of
     * a single unsplit line.
     */
    private int maxLineCount;

    /**
     * Ceil of ascent plus ceil of descent at the current text size, rewritten by every height
     * measurement.
     */
    private int lineHeight;

    /**
     * Total text height, lineHeight times line count; used by onMeasure when resizeHeight is set
     * and by bottom/centre gravity in onDraw.
     */
    private int textHeight;

    // Last height the text was sized at
    private int lastHeight;

    // A flag for while we're waiting for the view to be measured, so we don't make changes too early if it hasn't been measured yet
    private boolean dirty = false;

    // Reused bounds for text measurement
    private final Rect textBounds = new Rect();


    // Used to compute spacing in dp etc
    protected final float density = getResources().getDisplayMetrics().density;

    // Text size
    private int maxTextSize;

    // Min text size to allow with autosizing
    private int minTextSize;

    /**
     * Holds the current autosized text size; resizeText only ever shrinks it, and resetTextSize
     * restores maxTextSize.
     */
    private TextPaint textPaint = new TextPaint();

    /**
     * When true, measured height follows the text height capped at the allowed height, and drawing
     * starts at the top padding.
     */
    private boolean resizeHeight;

    /**
     * When true, measured width is the unwrapped single-line text width plus horizontal padding.
     */
    private boolean wrapWidth;

    public AutoResizeTextView(Context context) {
        this(context, null, 0);
    }

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoResizeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Matching the alignment of paint to gravity will allow us to quickly position text correctly in onDraw()
        textPaint.setTextAlign(Paint.Align.LEFT);

        // The indexes read below are positions within this styleable array, so they must stay in
        // step with its declared order.
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttributes.AutoResizeTextViewStyleable.AutoResizeTextView);

        // Size options: max text size, min text size
        maxTextSize = a.getDimensionPixelSize(3, (int) (16 * density));
        minTextSize = a.getDimensionPixelSize(4, (int) (6 * density));
        // Start at the largest size; resizeText shrinks downward from whatever size the paint
        // already has.
        textPaint.setTextSize(maxTextSize);
        // Text color
        textPaint.setColor(a.getColor(0, Color.BLACK));
        // Resize height, wrap width and max lines
        resizeHeight = a.getBoolean(6, false);
        wrapWidth = a.getBoolean(7, false);
        maxLineCount = a.getInt(8, 99);

        // Positioning
        gravity = a.getInt(1, Gravity.LEFT | Gravity.TOP);

        // Text
        text = a.getString(2);

        // Font name
        String fontName = a.getString(5);

        a.recycle();

        // fontName is null when the attribute is absent; the loader is given it as is.
        Typeface font = FontLoader.getTypeface(context, fontName);
        textPaint.setTypeface(font);
    }

    /**
     * Set the entire text to display, and resize to fit the viewport
     *
     * @param text New text to display
     */
    public void setText(String text) {
        this.text = text;
        dirty = true;
        // The new text may fit at a larger size, so start again from maxTextSize and clear the
        // cached width and height so resizeText measures again.
        resetTextSize();
        requestLayout();
        invalidate();
    }

    public void setFont(String font) {
        Typeface typeface = FontLoader.getTypeface(getContext(), font);
        // No relayout is requested here, so the current line split is kept until the next resize.
        textPaint.setTypeface(typeface);
    }

    /**
     * Set the maximum text size that will be used for calculations, in pixels, not dp
     * @param maxTextSize maximum text size in pixels
     */
    public void setMaxTextSize(int maxTextSize) {
        // Takes effect only at the next resetTextSize; the paint keeps its present size until
        // then.
        this.maxTextSize = maxTextSize;
    }

    /**
     * Set the minimum text size that will be used for calculations, in pixels, not dp
     * @param minTextSize minimum text size in pixels
     */
    public void setMinTextSize(int minTextSize) {
        // Compared against the current size in resizeText; one step of 2 px may take the size
        // below it.
        this.minTextSize = minTextSize;
    }

    public void setMaxLineCount(int maxLines) {
        this.maxLineCount = maxLines;
    }

    public void setResizeHeight(boolean resizeHeight) {
        this.resizeHeight = resizeHeight;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }



    /**
     * Flags the text for resizing when the dimensions of the view have actually changed.
     *
     * @param width New width
     * @param height New height
     * @param oldWidth Old width, prior to update
     * @param oldHeight Old height, prior to update
     */
    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        // Similar to text view, we don't do any actual work unless the dimensions have changed.
        if (width != oldWidth || height != oldHeight) {
            // Makes onLayout run resizeText even when the layout reports no change.
            dirty = true;
        }
    }

    public void resetTextSize() {
        textPaint.setTextSize(maxTextSize);
        // Zeroing the cache forces the next resizeText to measure, since any positive viewport
        // differs from 0.
        lastWidth = 0;
        lastHeight = 0;
    }

    /**
     * Shrinks the text in steps of 2 pixels until it fits the viewport, or until the minimum
     * text size is reached, and splits it into lines.
     *
     * @param viewportWidth The width of the container
     * @param viewportHeight The height of the container
     */
    public void resizeText(int viewportWidth, int viewportHeight) {
        // If we don't have any text data, don't bother trying to resize it
        if (text != null && text.length() != 0 && viewportHeight > 0 && viewportWidth > 0) {


            // Don't bother measuring if the view is the same size it was when we last measured
            if (viewportWidth != lastWidth || viewportHeight != lastHeight) {
                lastWidth = viewportWidth;
                lastHeight = viewportHeight;

                // Shrinking starts at the current paint size, not maxTextSize, so a size once
                // reduced only grows again after resetTextSize.
                float temp = textPaint.getTextSize();

                // With one line only the width matters; e.g. size 16 and text 120 px wide in a 100
                // px viewport steps to 14, 12 and so on until it fits or reaches the minimum.
                if (maxLineCount == 1) { //scale for single lines doesn't count split lines
                    float textWidth = textPaint.measureText(text);
                    while (textWidth > viewportWidth && temp > minTextSize) {
                        temp = temp - 2;
                        textPaint.setTextSize(temp);
                        textWidth = textPaint.measureText(text);
                    }
                    lines = new String[]{text};
                    // Ceil each part separately so the line is never shorter than the glyphs; this
                    // matches measureTextHeight.
                    lineHeight = (int) Math.ceil(-textPaint.ascent()) + (int) Math.ceil(textPaint.descent());
                    textHeight = lineHeight;

                } else {
                    // measureTextHeight calls countLines, which stores lineCount; splitText
                    // depends on that stored count.
                    textHeight = measureTextHeight(text, viewportWidth);
                    lines = splitText(text, viewportWidth);

                    // Shrink the text until it fits within the maximum line count and the viewport height
                    boolean isMaxLines = lines.length <= maxLineCount && textHeight <= viewportHeight;
                    // Uses >= while the single-line branch uses >, so this loop can end one 2 px
                    // step below minTextSize.
                    while (!isMaxLines && temp >= minTextSize) {
                        temp = temp - 2;
                        textPaint.setTextSize(temp);
                        textHeight = measureTextHeight(text, viewportWidth);
                        // Lines are split again only when the height fits; otherwise the old split
                        // and count stay and the size keeps going down.
                        if (textHeight <= viewportHeight) {
                            lines = splitText(text, viewportWidth);
                            isMaxLines = lines.length <= maxLineCount;
                        }
                    }

                    // If we have reached our minimum text size and the text still doesn't fit, split it at that size
                    if (!isMaxLines) {
                        // Split at the final size; lineCount comes from the last measureTextHeight
                        // call.
                        lines = this.splitText(text, viewportWidth);
                    }

                }
            }
            // Cleared even when nothing was measured because the size matched the cache; it stays
            // set while the text is empty or the viewport is empty.
            dirty = false;
        }
    }

    /**
     * Seperate measure method to be explicit about what it is measuring. Based on the logic from
     * the {@code drawText()} method.
     *
     * Note that Android Paint objects measure the font from the baseline, so the negation on the
     * ascent value means the ascent is actually positive (it's confusing, but makes sense when you
     * think about how it's used).
     *
     * @param text The full text to display
     * @param textWidth The width of the viewport, which the text must fit inside
     * @return The full height that the text to be fit within the text view
     */
    private int measureTextHeight(String text, int textWidth) {
        // Height of a single line
        lineHeight = (int) Math.ceil(-textPaint.ascent()) + (int) Math.ceil(textPaint.descent());

        // A 100 result from countLines makes this height 100 lines tall, which forces further
        // shrinking.
        return lineHeight * countLines(text, textWidth);
    }


    public int getLineHeight() {
        return lineHeight;
    }

    public void setTextColor(int textColor) {
        this.textPaint.setColor(textColor);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthAllowed = MeasureSpec.getSize(widthMeasureSpec);
        int heightAllowed = MeasureSpec.getSize(heightMeasureSpec);

        // Growing room may allow a larger size, so start shrinking again from maxTextSize.
        if (widthAllowed > measuredWidth || heightAllowed > measuredHeight) {
            resetTextSize();
        }

        // Height here is the full allowed height, padding included, while onLayout passes height
        // without padding.
        resizeText(widthAllowed - getPaddingLeft() - getPaddingRight(), heightAllowed);

        // Setting the measured values to the actual text size, respecting the set layout params.
        if (wrapWidth) {
            if (text != null) {
                // Width of the whole text on one line, without regard to the line split.
                measuredWidth = (int) (textPaint.measureText(text) + getPaddingLeft() + getPaddingRight());
            } else {
                measuredWidth = getPaddingLeft() + getPaddingRight();
            }
        } else {
            measuredWidth = widthAllowed;
        }

        if (!resizeHeight) {
            measuredHeight = heightAllowed;
        } else {
            measuredHeight = textHeight + getPaddingBottom() + getPaddingTop();
            // Never ask for more height than the parent allowed.
            if (measuredHeight > heightAllowed) {
                measuredHeight = heightAllowed;
            }
        }
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    /**
     * Layout the text view. If the view has changed size or if dirty is flagged as true, resize the text
     * @param changed True if the size has changed since the last layout
     * @param left See the android documenation for this and the rest
     * @param top See the android documenation for this and the rest
     * @param right See the android documenation for this and the rest
     * @param bottom See the android documenation for this and the rest
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Height is measured without padding here, unlike in onMeasure.
        if (changed || dirty) {
            resizeText(right - left - getPaddingLeft() - getPaddingRight(), bottom - top - getPaddingTop() - getPaddingBottom());
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * Draw a list of strings representing text lines, aligned according to the gravity.
     * @param canvas The canvas to draw onto
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // Negate the ascent value, since paint coordinates count from the baseline
        if (lines != null) {
            // Ascent is negative from the baseline; negating gives a positive distance above it.
            // Truncated rather than ceiled as lineHeight is.
            int ascent = -(int) textPaint.ascent();
            int descent = (int) textPaint.descent();

            int vGravity = gravity & Gravity.VERTICAL_GRAVITY_MASK;

            if (vGravity == 0) {
                vGravity = Gravity.TOP;
            }

            int yPos;
            if (resizeHeight) {
                 yPos = getPaddingTop();
            } else if (vGravity == Gravity.TOP) {
                // Top gravity starts at the top padding.
                yPos = getPaddingTop();
            } else if (vGravity == Gravity.BOTTOM) {
                // Bottom padding is subtracted so bottom-aligned text ends above it.
                yPos = measuredHeight - textHeight - getPaddingBottom();
            } else {
                // Center vertically
                yPos = (measuredHeight - textHeight) / 2;
            }

            int hGravity = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;

            if (hGravity == 0) {
                hGravity = Gravity.LEFT;
            }

            for (int i = 0; i < lines.length; i++) {
                int xPos;
                if (hGravity == Gravity.LEFT) {
                    xPos = getPaddingLeft();
                } else if (hGravity == Gravity.RIGHT) {
                    // Right edge minus line width minus right padding.
                    xPos = (int) (measuredWidth - textPaint.measureText(lines[i]) - getPaddingRight());
                } else {
                    // Horizontally align centered
                    xPos = getPaddingLeft() + ((int) (measuredWidth - getPaddingLeft() - getPaddingRight() - textPaint.measureText(lines[i]))) / 2;
                }


                // Baseline of line i: one ascent per line up to and including this one, plus the descents above it
                canvas.drawText(lines[i], xPos, (i + 1) * ascent + (descent * i) + yPos, textPaint);
            }
        }
    }


    /**
     * Counts the lines the text will need at the current text size, and remembers the count for
     * {@link #splitText(String, int)}.
     * @param remainingText The full text to display
     * @param viewportWidth The width of the viewport, which the text must fit inside
     * @return The number of lines, or 100 if no line break could be found
     */
    public int countLines(String remainingText, int viewportWidth) {
        // How many lines are we currently using?
        int curLine = 1;

        // Gives an average character width for estimating how many characters fit on a line.
        textPaint.getTextBounds(remainingText, 0, remainingText.length(), textBounds);

        // Run through the text and divide it out into lines of text
        // organized into an array
        int i = 0;

        // Estimated chars spread as evenly as possible across multiple lines
        int linePseudoWidth = (int) viewportWidth / Math.max(1, textBounds.width() / (int) remainingText.length());
        while (i < remainingText.length()) {
            // Don't need to add for single line
            if (i == remainingText.length() - 1) {
                // The last single character needs no break search.
                i++;
            } else {
                i += findLineBreak(remainingText, viewportWidth, linePseudoWidth);
                // If no line break could be found, give up and report 100 lines.
                if (i == 0) {
                    // Stored as well as returned so splitText makes an array of this size.
                    lineCount = 100;
                    return 100;
                }
            }

            // Only add more lines if there are even more characters.
            if (i < remainingText.length()) {
                // Move remaining text to the substring starting at the endIndex
                remainingText = remainingText.substring(i, remainingText.length());
                // Index restarts because it is relative to the new remaining substring.
                i = 0;
                curLine++;
            }
        }

        lineCount = curLine;
        return curLine;
    }

    /**
     * Given a text view's width and height, text size, and the full text, split the text into lines
     * @param remainingText The full text to display
     * @param viewportWidth The width of the viewport, which the text must fit inside
     * @return A split list of strings to display in a column pattern
     */
    public String[] splitText(String remainingText, int viewportWidth) {
        textPaint.getTextBounds(remainingText, 0, remainingText.length(), textBounds);

        // Estimated chars spread as evenly as possible across multiple lines
        int linePseudoWidth = (int) viewportWidth / Math.max(1, textBounds.width() / (int) remainingText.length());
        // Uses the count from the last countLines call, so call it first at the same size and
        // width.
        String[] retLines = new String[lineCount];

        // Run through the text and divide it out into lines of text
        // organized into an array
        for (int curTextLine = 0; curTextLine < retLines.length; curTextLine++) {
            int endIndex = findLineBreak(remainingText, viewportWidth, linePseudoWidth);
            // If no line break was found, fall back to the estimated line width.
            if (endIndex == 0) {
                // No break found: cut at the estimated character count, capped at the remaining
                // length.
                endIndex = linePseudoWidth;
                if (linePseudoWidth > remainingText.length()) {
                    endIndex = remainingText.length();
                }
            }

            if (curTextLine == retLines.length - 1) {
                // If we're on the last line, just copy the rest of the text
                retLines[curTextLine] = remainingText;
            } else {
                // Otherwise, process linebreaks and add the trimmed line
                retLines[curTextLine] = remainingText.substring(0, endIndex);
                // Move remaining text to the substring starting at the endIndex
                remainingText = remainingText.substring(endIndex, remainingText.length());

            }
        }

        return retLines;
    }

    /**
     * Returns how many characters of input make up the next line, including its break character,
     * or 0 when none can be found.
     */
    private int findLineBreak(String input, int viewportWidth, int linePseudoWidth) {
        if (linePseudoWidth > input.length()) {
            linePseudoWidth = input.length();
        }
        int endIndex = 0;
        int spaceIndex = 0;

        // Find the first line break, or else the last space or final character within the estimated width
        while (true) {
            if (endIndex >= linePseudoWidth) {
                // Past the estimate: fall back to the last space, or to the last character if the
                // estimate covers the whole input.
                endIndex = spaceIndex;
                break;
            }
            if (input.charAt(endIndex) == '\n') {
                // A newline ends the line at its own index; a leading one is a line of its own.
                if (endIndex == 0) {
                    return 1;
                }
                break;
            }
            if (input.charAt(endIndex) == ' ' || endIndex == input.length() - 1) {
                spaceIndex = endIndex;
            }
            endIndex++;
        }

        if (endIndex == 0) {
            endIndex = 0;
        } else {
            // Set a default to eat the whole line, substring automatically uses exclusive for second arg
            textPaint.getTextBounds(input, 0, endIndex <= input.length() ? endIndex + 1 : endIndex, textBounds);
            int measureWidth = textBounds.width();

            // While the line is oversized, back up to the previous space or line break
            while (measureWidth > viewportWidth && endIndex > 0) {
                // Back up from one before the current end to the previous space, newline or start
                // of text.
                int tempSpaceIndex = endIndex - 1;

                while (true) {
                    if (tempSpaceIndex < 0) {
                        // No earlier break point was found, so keep the current end.
                        tempSpaceIndex = endIndex;
                        break;
                    }
                    if (input.charAt(tempSpaceIndex) == '\n' || input.charAt(tempSpaceIndex) == ' ' || tempSpaceIndex == 0) {
                        break;
                    }
                    tempSpaceIndex--;
                }
                textPaint.getTextBounds(input, 0, tempSpaceIndex <= input.length() ? tempSpaceIndex + 1 : tempSpaceIndex, textBounds);
                measureWidth = textBounds.width();

                // This loop keeps going while the width stays too wide, and stops once the end
                // reaches 0.
                endIndex = tempSpaceIndex;
            }
            if (endIndex == 0) {
                endIndex = 0;
            } else if (endIndex <= input.length()) {
                // Include the break character in the line
                endIndex++;
            }
        }
        return endIndex;
    }

    public float getTextSize() {
        return textPaint.getTextSize();

    }
}
