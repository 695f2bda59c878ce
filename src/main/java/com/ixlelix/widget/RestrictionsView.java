/*
 * Draws a card with a title, HTML notes laid out as a StaticLayout, and an optional hours section
 * on a grey background. The hours section has one header row, one row per operation period and a
 * bulleted text block. setContent stores the notes and hours, builds both layouts at the current
 * measured width and asks for layout and redraw. onMeasure rebuilds the layouts whenever the width
 * changes and adds up the section heights. onDraw walks down the card using the same spacing
 * rules, so the two methods must stay in step.
 */
package com.ixlelix.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Html;
import android.text.Layout;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.ixlelix.datamodel.HoursOfOperation;
import com.ixlelix.fonts.FontLoader;
import com.ixlelix.ixlelix.R;
import com.ixlelix.util.HtmlTagHandler;

import java.util.List;

public class RestrictionsView extends View {
    private StaticLayout bulletLayout;
    private StaticLayout notesLayout;
    private Spanned notesHtml;
    private HoursOfOperation hours;
    private final float density;
    private final int leftPadding;
    private final int topPadding;
    private final int sectionSpacing;
    private final int lineSpacing;
    private final TextPaint titlePaint;
    private final TextPaint bodyPaint;
    private final TextPaint detailPaint;
    private final Paint backgroundPaint;
    private int titleHeight;
    private final int rowHeight;
    /**
     * This is computed the same way as titleHeight. Row heights are based on the title font even
     * though the rows are drawn with detailPaint.
     */
    private final int titleAscent;
    private String title;

    public RestrictionsView(Context context) {
        this(context, null, 0);
    }

    public RestrictionsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RestrictionsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Resources r = context.getResources();
        density = r.getDisplayMetrics().density;
        leftPadding = getPaddingLeft();
        topPadding = getPaddingTop();
        sectionSpacing = (int)(12 * density);
        lineSpacing = (int)(4 * density);

        titlePaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG | TextPaint.SUBPIXEL_TEXT_FLAG);
        titlePaint.setStyle(Paint.Style.FILL);
        titlePaint.setTextAlign(Paint.Align.LEFT);
        titlePaint.setTypeface(FontLoader.load(context, "Lato-Regular.ttf"));
        titlePaint.setTextSize((int)(density * 24));
        titlePaint.setColor(r.getColor(R.color.card_title_text));
        titleHeight = (int)Math.ceil(-titlePaint.ascent());

        bodyPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG | TextPaint.SUBPIXEL_TEXT_FLAG);
        bodyPaint.setTypeface(FontLoader.load(context, "Lato-Regular.ttf"));
        bodyPaint.setTextSize((int)(density * 17));
        bodyPaint.setColor(context.getResources().getColor(R.color.primary_text));

        detailPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG | TextPaint.SUBPIXEL_TEXT_FLAG);
        detailPaint.setTypeface(FontLoader.load(context, "Lato-Regular.ttf"));
        detailPaint.setTextSize((int)(density * 15));
        detailPaint.setColor(Color.DKGRAY);

        titleAscent = (int)Math.ceil(-titlePaint.ascent());
        // Each hours row is the title ascent plus 6dp; at density 2 that is 12px plus the ascent.
        rowHeight = (int)(density * 6) + titleAscent;

        backgroundPaint = new Paint();
        backgroundPaint.setColor(0xFFF0F0F0);
        backgroundPaint.setStyle(Paint.Style.FILL);

        // The title comes from the unprefixed "title" attribute. It falls back to "Restrictions"
        // when there are no attributes or the attribute is absent.
        if (attrs != null)
            title = attrs.getAttributeValue(null, "title");
        if (title == null)
            title = "Restrictions";
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        // getMeasuredWidth still holds the previous pass's width, so the layouts are rebuilt only
        // when the width actually changes. On the first pass the old width is 0, which forces a
        // build.
        if (measuredWidth != getMeasuredWidth()) {
            buildTextLayout(measuredWidth);
            buildBulletLayout(measuredWidth);
        }

        int textHeight = notesLayout != null ? notesLayout.getHeight() : 0;
        int hoursHeight = 0;
        if (hours != null && hours.hasContent()) {
            // One sectionSpacing and one header row are counted before the period rows. With three
            // periods and a bullet block this gives sectionSpacing + 4 rowHeight + bullet height +
            // two lineSpacing.
            hoursHeight += sectionSpacing + rowHeight;
            if (hours.periods != null)
                hoursHeight += hours.periods.size() * rowHeight;
            if (bulletLayout != null)
                hoursHeight += bulletLayout.getHeight() + lineSpacing;
            // This extra gap matches the one onDraw inserts between the period rows and the bullet
            // block. The lineSpacing added with the bullet height has no counterpart in onDraw and
            // becomes space under the block.
            if (hours.periods != null && bulletLayout != null)
                hoursHeight += lineSpacing;
        }
        setMeasuredDimension(measuredWidth, (topPadding * 2) + sectionSpacing + titleHeight + textHeight + hoursHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The title's baseline sits one ascent below the top padding, so the text fills the title
        // band.
        int y = topPadding + titleHeight;
        canvas.drawText(title, leftPadding, y, titlePaint);
        y += sectionSpacing;
        if (notesLayout != null) {
            // A StaticLayout draws from (0,0), so the canvas is moved to the section origin and
            // then moved back.
            canvas.translate(leftPadding, y);
            notesLayout.draw(canvas);
            canvas.translate(-leftPadding, -y);
            y += notesLayout.getHeight();
        }
        if (hours != null && hours.hasContent()) {
            y += sectionSpacing;
            // offset from the bottom of a row up to its text baseline
            int hoursBaseLine = rowHeight - titleAscent + (int)detailPaint.descent();
            // The grey fill runs across the full canvas width from the top of the hours section
            // down to the bottom inset.
            canvas.drawRect(0, y, canvas.getWidth(), canvas.getHeight() - topPadding, backgroundPaint);
            y += rowHeight;

            canvas.drawText("Hours of Operation", leftPadding, y - hoursBaseLine, detailPaint);
            if (hours.periods != null) {
                Context context = getContext();
                int x0 = leftPadding;
                // The columns are at fixed dp offsets; at density 2 the day column is leftPadding
                // + 108px and the time column is leftPadding + 284px.
                int x1 = x0 + (int)(density * 54);
                int x2 = x1 + (int)(density * 88);
                for (HoursOfOperation.OperationPeriod period : hours.periods) {
                    y += rowHeight;
                    // The first letter is upper-cased, so "open" becomes "Open". An empty
                    // hoursType makes substring throw.
                    String type = period.hoursType.substring(0, 1).toUpperCase() + period.hoursType.substring(1);
                    // A period covering a single day shows that day alone, otherwise "start -
                    // end".
                    String day = period.startDayInt == period.endDayInt ?
                                 period.getStartDay() :
                                 period.getStartDay() + " - " + period.getEndDay();
                    canvas.drawText(type, x0, y - hoursBaseLine, detailPaint);
                    canvas.drawText(day, x1, y - hoursBaseLine, detailPaint);
                    canvas.drawText(period.getStartTimeFormatted(context) + " - " + period.getEndTimeFormatted(context), x2, y - hoursBaseLine, detailPaint);
                }
            }
            if (bulletLayout != null) {
                // This matches the extra lineSpacing counted in onMeasure when both periods and
                // bullets exist.
                if (hours.periods != null)
                    y += lineSpacing;
                canvas.translate(leftPadding, y);
                bulletLayout.draw(canvas);
                canvas.translate(-leftPadding, -y);
            }
        }
    }

    private void buildTextLayout(int width) {
        // The field is cleared first, so empty notes or a non-positive width leave no stale
        // layout; onMeasure then counts 0 for the notes.
        notesLayout = null;
        if (TextUtils.isEmpty(notesHtml) || width <= 0)
            return;
        // The wrap width is the view width less the left inset counted twice. The layout uses
        // single spacing and no font padding.
        notesLayout = new StaticLayout(notesHtml, bodyPaint, width - leftPadding * 2, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
    }

    private void buildBulletLayout(int width) {
        bulletLayout = null;
        // An absent, null or empty text list means no bullet block is built, and only the header
        // and period rows are drawn.
        if (hours == null || hours.text == null || hours.text.size() == 0 || width <= 0)
            return;
        StringBuilder sb = new StringBuilder();
        boolean first = true;
        for (String line : hours.text) {
            if (first)
                first = false;
            else
                sb.append('\n');
            // Each line gets a bullet character and a space, and lines are separated by newlines,
            // so each entry starts its own line.
            sb.append("\u2022 ");
            sb.append(line);
        }
        bulletLayout = new StaticLayout(sb.toString(), detailPaint, width - leftPadding * 2, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
    }

    public void setContent(List<String> notes, HoursOfOperation hours) {
        StringBuilder sb = new StringBuilder();
        // Notes are wrapped as a list, one item per note, and parsed with HtmlTagHandler. Null or
        // empty notes give an empty string, which produces no notes layout.
        if (notes != null && notes.size() > 0) {
            sb.append("<ul>");
            boolean first = true;
            for (String note : notes) {
                if (first)
                    first = false;
                else
                    sb.append('\n');
                sb.append("<li>");
                sb.append(note);
                sb.append("</li>");
            }
            sb.append("</ul>");
        }
        this.hours = hours;
        this.notesHtml = Html.fromHtml(sb.toString(), null, new HtmlTagHandler());
        // Before the first measure the width is 0, so both builds return null and onMeasure
        // rebuilds them once a width exists.
        buildTextLayout(getMeasuredWidth());
        buildBulletLayout(getMeasuredWidth());
        // The new height and content need a layout pass and a redraw.
        requestLayout();
        invalidate();
    }
}
