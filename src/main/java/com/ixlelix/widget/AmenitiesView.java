/*
 * A custom view that paints an "Amenities" title and at most five amenities, each drawn as its
 * character in the amenities.ttf typeface. With two or fewer amenities it draws a vertical list of
 * icon and title rows; with three or more it draws one row of icons in five equal slots. onDraw
 * picks the layout and records it in verticalLayout. performClick reads that flag together with
 * the last ACTION_UP position from onTouchEvent, and lets a click reach AmenityClickListener only
 * when the touch lands on the icon row.
 */
package com.ixlelix.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ixlelix.common.FontLoader;
import com.ixlelix.android.network.responses.AmenityResponse;
import com.ixlelix.ixlelix.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a list of amenities icons and labels on a {@link android.graphics.Canvas}.
 */
public class AmenitiesView extends View {

    /**
     * setAmenities calls onDismiss whenever the new list differs from the current one.
     */
    public interface TooltipListener {
        void onDismiss();

        void onItemSelected(int position, String title);
    }

    /**
     * Holds at most five entries, copied in by setAmenities.
     */
    final List<AmenityResponse.Amenity> amenities;
    private final TextPaint iconPaint;
    private final TextPaint labelPaint;
    /**
     * 16dp in pixels. It is used as the margin on every side and as the step for the label indent.
     */
    final int padding;
    private final int titleSize;
    private final int verticalIconSize;
    private final int horizontalIconSize;
    private final int labelSize;
    private final int titleColor;
    TooltipListener tooltipListener;
    /**
     * The touch point of the last ACTION_UP, read by performClick.
     */
    int lastTouchX;
    private int lastTouchY;
    private final int defaultColor = 0xFF343434;
    private final int iconHeight;
    private final int titleHeight;
    /**
     * Stays false until the first draw, so a click before any drawing is tested against the
     * horizontal layout.
     */
    private boolean verticalLayout;
    private final OnClickListener clickListener = new AmenityClickListener(this);

    public AmenitiesView(Context context) {
        this(context, null, 0);
    }

    public AmenitiesView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AmenitiesView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        amenities = new ArrayList<>();

        iconPaint = new TextPaint();
        iconPaint.setStyle(Paint.Style.FILL);
        iconPaint.setColor(defaultColor);
        iconPaint.setTypeface(FontLoader.getTypeface(context, "amenities.ttf"));

        labelPaint = new TextPaint();
        labelPaint.setStyle(Paint.Style.FILL);
        labelPaint.setTextAlign(Paint.Align.LEFT);
        labelPaint.setTypeface(FontLoader.getTypeface(context, "Lato-Regular.ttf"));

        Resources resources = context.getResources();
        float density = resources.getDisplayMetrics().density;
        // With density 2.0: padding is 32px, titleSize 48px, vertical icons 48px, horizontal icons
        // 88px and labels 28px.
        padding = (int) (16 * density);
        titleSize = (int) (24 * density);
        verticalIconSize = (int) (24 * density);
        horizontalIconSize = (int) (44 * density);
        labelSize = (int) (14 * density);
        titleColor = resources.getColor(R.color.card_title_text);

        iconPaint.setTextSize(horizontalIconSize);
        // Measured at the horizontal icon size. It is used only as the height of the clickable
        // icon band in performClick.
        iconHeight = (int) (Math.ceil(-iconPaint.ascent()) + Math.ceil(iconPaint.descent()));
        labelPaint.setTextSize(titleSize);
        // Only the ascent is used, so drawing the title baseline at padding + titleHeight puts the
        // top of the title at padding.
        titleHeight = (int) Math.ceil(-labelPaint.ascent());

        setClickable(true);
        setFocusable(true);
        setOnClickListener(clickListener);
    }

    public void setAmenities(List<AmenityResponse.Amenity> newAmenities) {
        // List.equals compares the lists element by element, so re-sending an equal list does not
        // dismiss the tooltip.
        if (!amenities.equals(newAmenities)) {
            tooltipListener.onDismiss();
        }
        amenities.clear();
        // Keeps only the first five amenities; any extra entries are dropped.
        for (int amenityCount = 0; amenityCount < newAmenities.size() && amenityCount < 5; amenityCount++) {
            amenities.add(newAmenities.get(amenityCount));
        }
        invalidate();
    }

    public void setTooltipListener(TooltipListener tooltipListener) {
        this.tooltipListener = tooltipListener;
    }

    private void drawVerticalList(Canvas canvas) {
        verticalLayout = true;
        iconPaint.setTextAlign(Paint.Align.LEFT);
        iconPaint.setTextSize(verticalIconSize);
        labelPaint.setColor(defaultColor);
        labelPaint.setTextSize(labelSize);

        // Vertical list of amenity icons and labels
        int adjust = (int) (padding * 2.5);
        // Splits the height left after the title and 2.5 paddings into two equal rows. Example:
        // height 400, padding 32 and titleHeight 60 give adjust 80 and amenityHeight (400 - 80 -
        // 60) / 2 = 130.
        int amenityHeight = (getMeasuredHeight() - adjust - titleHeight) / 2;
        int iconHeightAmenity = (int) (Math.ceil(-iconPaint.ascent()) + Math.ceil(iconPaint.descent()));
        int labelHeight = (int) (Math.ceil(-labelPaint.ascent()) + Math.ceil(labelPaint.descent()));
        // Half the spare space in a row, used to centre the icon and the label vertically.
        int iconAdjust = (amenityHeight - iconHeightAmenity) / 2;
        int labelAdjust = (amenityHeight - labelHeight) / 2;
        int measuredHeight = getMeasuredHeight();
        for (int amenityCount = 0; amenityCount < amenities.size(); amenityCount++) {
            AmenityResponse.Amenity amenity = amenities.get(amenityCount);

            // Rows are stacked upward from the bottom: amenity 0 sits in the bottom row and
            // amenity 1 one amenityHeight higher. With the numbers above, row 0's baseline is 400
            // - 32 - iconAdjust.
            canvas.drawText("" + amenity.character, padding, measuredHeight - padding - iconAdjust - amenityHeight * amenityCount, iconPaint);

            // The label starts at three paddings from the left, so it sits to the right of the
            // icon.
            canvas.drawText(amenity.title, padding * 3, measuredHeight - padding - labelAdjust - amenityHeight * amenityCount, labelPaint);
        }
    }

    private void drawHorizontalIcons(Canvas canvas) {
        verticalLayout = false;
        // Horizontal list of amenity icons (maximum 5)
        iconPaint.setTextAlign(Paint.Align.CENTER);
        iconPaint.setTextSize(horizontalIconSize);

        // There are always five slots, whatever the count, so three or four icons leave the
        // right-hand slots empty. Example: width 720 and padding 32 give (720 - 64) / 5 = 131px
        // per slot.
        int amenityWidth = (getMeasuredWidth() - (padding * 2)) / 5;
        int measuredHeight = getMeasuredHeight();
        for (int amenityCount = 0; amenityCount < amenities.size(); amenityCount++) {
            AmenityResponse.Amenity amenity = amenities.get(amenityCount);
            // Centre alignment draws each icon at its slot's midpoint. Slot 0 is at 32 + (int)
            // 65.5 = 97, and slot 1 at 32 + 196 = 228.
            canvas.drawText("" + amenity.character, padding + (int) (amenityWidth * (amenityCount + 0.5)), measuredHeight - padding, iconPaint);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Draw the "Amenities" title
        labelPaint.setTextSize(titleSize);
        // Size and colour are set again on every draw because drawVerticalList changes labelPaint.
        labelPaint.setColor(titleColor);
        canvas.drawText("Amenities", padding, padding + titleHeight, labelPaint);
        // The layout choice is remade on every draw from the current list size.
        if (amenities.size() <= 2) {
            drawVerticalList(canvas);
        } else {
            drawHorizontalIcons(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the lifting of the finger is recorded, because the click, and so performClick,
        // follows ACTION_UP.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            lastTouchX = (int) event.getX();
            lastTouchY = (int) event.getY();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        int amenityWidth = (getMeasuredWidth() - (padding * 2)) / 5;
        // Accepts a touch only in the horizontal layout, within the band from the bottom padding
        // up to iconHeight, and from the left padding to the end of the last occupied slot.
        // Example: with 3 icons and 131px slots, x must lie in (32, 425].
        if (!verticalLayout
                && lastTouchX > padding
                && lastTouchY <= getMeasuredHeight() - padding
                && lastTouchY > getMeasuredHeight() - padding - iconHeight
                && lastTouchX <= padding + amenityWidth * amenities.size()) {
            // The base class runs the OnClickListener, which here is clickListener.
            return super.performClick();
        }
        // Touches outside the icon row, and every touch in the vertical layout, produce no click.
        return false;
    }

}
