/*
 * A text view that paints a fixed title above its body and shows HTML description text with
 * tappable links. init builds a 24dp title paint and enlarges the top padding so the body starts
 * below the title; onDraw paints the title into that space after the normal text draw.
 * setDescription parses the HTML, strips a leading "Description" or "Description:" label and any
 * leading or trailing newlines, then passes the result through linkify. linkify keeps the HTML's
 * own link spans and adds auto-detected email, phone and web links.
 */
package com.ixlelix.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.AttributeSet;

import com.ixlelix.helpers.FontLoader;
import com.ixlelix.ixlelix.R;
import com.ixlelix.util.HtmlTagHandler;

public class DescriptionTextView extends CustomFontTextView {

    /**
     * baselineOffset is the distance from the title's top edge to its baseline; padding is the
     * left padding read once in init and reused for all four sides and for the title's position.
     */
    private int baselineOffset, padding;
    private Paint paint;
    private String title;

    public DescriptionTextView(Context context) {
        super(context);
        init(context, null);
    }

    public DescriptionTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public DescriptionTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public void init(Context context, AttributeSet attrs) {
        Resources res = context.getResources();
        float density = res.getDisplayMetrics().density;
        padding = getPaddingLeft();
        // The title size is 24 scaled by screen density, e.g. 48px at density 2.0.
        int textSize = (int) (24 * density);
        paint = new TextPaint();
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setTypeface(FontLoader.getTypeface(context, "Lato-Regular.ttf"));
        paint.setTextSize(textSize);
        paint.setColor(res.getColor(R.color.card_title_text));
        // ascent is negative above the baseline, so negating and rounding up gives the pixels from
        // the text top to the baseline; onDraw adds it so the title's top edge sits exactly at
        // padding.
        baselineOffset = (int) Math.ceil(-paint.ascent());
        // Top padding is 1.5 × padding plus the title size, e.g. padding 16 and textSize 48 give
        // 72px: 16 above the title, 48 for the title, 8 before the body text.
        setPadding(padding, (int) (padding * 1.5 + textSize), padding, padding);
        if (attrs != null) {
            // The attribute is looked up with a null namespace, so only an unprefixed title
            // attribute in the layout matches.
            title = attrs.getAttributeValue(null, "title");
        }
        if (title == null) {
            title = "Description";
        }
        setLinksClickable(true);
        setLinkTextColor(0xff33b5e5);
    }

    /**
     * Only the field changes and no redraw is requested, so a new title shows on the next draw.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // title is drawn on top of the text, inside the enlarged top padding
        canvas.drawText(title, padding, padding + baselineOffset, paint);
    }

    public void setDescription(String text) {
        if (text != null) {
            Spanned spanned = Html.fromHtml(text, null, new HtmlTagHandler());
            // Texts of 12 characters or fewer are never stripped. For "Description\nOpen daily"
            // the 12-character test fails on the newline, the 11-character test matches, and
            // "\nOpen daily" remains for the newline loop below.
            if (spanned.length() > 12) {
                if (spanned.subSequence(0, 12).toString().equals("Description:")) {
                    spanned = (Spanned) spanned.subSequence(12, spanned.length());
                } else if (spanned.subSequence(0, 11).toString().equals("Description")) {
                    spanned = (Spanned) spanned.subSequence(11, spanned.length());
                }
            }
            // Only '\n' characters are trimmed, one per pass; spaces and other whitespace stay.
            while (spanned.length() > 0 && spanned.charAt(0) == '\n') {
                spanned = (Spanned) spanned.subSequence(1, spanned.length());
            }
            while (spanned.length() > 0 && spanned.charAt(spanned.length() - 1) == '\n') {
                spanned = (Spanned) spanned.subSequence(0, spanned.length() - 1);
            }
            setText(linkify(spanned));
            // LinkMovementMethod is what makes the URL spans respond to taps; without it the links
            // would only be coloured.
            setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            // A null description clears the text.
            setText("");
        }
    }

    /**
     * Linkify.addLinks removes existing URLSpans from the text it works on, so the HTML's own link
     * spans are collected first and put back afterwards.
     */
    public Spanned linkify(Spanned text) {
        URLSpan[] currentSpans = text.getSpans(0, text.length(), URLSpan.class);
        SpannableString buffer = new SpannableString(text);
        Linkify.addLinks(buffer, Linkify.EMAIL_ADDRESSES|Linkify.PHONE_NUMBERS|Linkify.WEB_URLS);
        for (URLSpan span : currentSpans) {
            int end = text.getSpanEnd(span);
            int start = text.getSpanStart(span);
            // Start and end come from the original text, which is valid because the buffer holds
            // the same characters.
            buffer.setSpan(span, start, end, 0);
        }
        return buffer;
    }
}
