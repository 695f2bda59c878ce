/*
 * Shows a card of numbered redemption steps under a title that is painted straight onto the
 * canvas. setRedemptionInstructions adds one inner item view per instruction. Each item stacks a
 * number badge, an image and HTML text that has been linkified. The outer onMeasure gives every
 * item the content width and adds up their heights. onLayout then stacks the items in that same
 * order below the title band, and dispatchDraw paints the title once the children are drawn.
 * Padding and pixel sizes are fixed in the constructor, so measurement and layout share the same
 * numbers.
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
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixlelix.datamodel.RedemptionInstruction;
import com.ixlelix.fonts.FontLoader;
import com.ixlelix.images.ImageLoader;
import com.ixlelix.ixlelix.R;

import java.util.List;

public class RedemptionInstructionsView extends ViewGroup {
    private final int titleSpacing;
    private final int itemGap;
    /**
     * Padding is read once here. leftPadding serves as both the left and right inset and
     * topPadding as both the top and bottom inset, so padding changed after construction has no
     * effect.
     */
    private final int leftPadding;
    private final int topPadding;
    private final TextPaint titlePaint;
    private String title;
    /**
     * The ceiling of the title font's ascent, which is the distance from the top of the title band
     * to its baseline. Children start this far down, plus titleSpacing.
     */
    private int titleHeight;

    public RedemptionInstructionsView(Context context) {
        this(context, null);
    }

    public RedemptionInstructionsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RedemptionInstructionsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Resources r = context.getResources();
        float density = r.getDisplayMetrics().density;
        // Sizes in dp are turned into pixels; at density 2.0, titleSpacing is 24px and itemGap is
        // 8px.
        titleSpacing = (int)(12 * density);
        itemGap = (int)(4 * density);
        leftPadding = getPaddingLeft();
        topPadding = getPaddingTop();
        titlePaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG | TextPaint.SUBPIXEL_TEXT_FLAG);
        titlePaint.setStyle(Paint.Style.FILL);
        titlePaint.setTextAlign(Paint.Align.LEFT);
        titlePaint.setTypeface(FontLoader.load(context, "Lato-Regular.ttf"));
        titlePaint.setTextSize((int)(density * 24));
        titlePaint.setColor(r.getColor(R.color.card_title_text));
        titleHeight = (int)Math.ceil(-titlePaint.ascent());
        title = "Redemption Instructions";
    }

    /**
     * Each call appends items after any children already present and numbers them from the list
     * index. Calling it twice shows both sets, the second numbered from 1 again.
     */
    public void setRedemptionInstructions(List<RedemptionInstruction> instructions) {
        for (int x = 0; x < instructions.size(); ++x)
            addView(new RedemptionInstructionItemView(getContext(), instructions.get(x), x));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        // Every item gets exactly the parent width minus the left inset counted twice; at 1080px
        // with 32px padding that is 1016px.
        int widthSpec = MeasureSpec.makeMeasureSpec(measuredWidth - leftPadding * 2, MeasureSpec.EXACTLY);
        int count = getChildCount();
        // The fixed part covers both vertical insets, the title band, the spacing under it and one
        // gap between each pair of items. With two items of 404px and 300px at density 2 and 16px
        // padding, the result is 32 + titleHeight + 24 + 8 + 704.
        int measuredHeight = (topPadding * 2) + titleHeight + titleSpacing + itemGap * (count - 1);
        for (int x = 0; x < count; ++x) {
            View item = getChildAt(x);
            // A height spec of 0 is UNSPECIFIED, so each item reports its own natural height.
            item.measure(widthSpec, 0);
            measuredHeight += item.getMeasuredHeight();
        }
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int y = topPadding + titleHeight + titleSpacing;
        int count = getChildCount();
        for (int x = 0; x < count; ++x) {
            View item = getChildAt(x);
            int h = item.getMeasuredHeight();
            // Items span from leftPadding to the view width minus leftPadding, which matches the
            // width they were measured at.
            item.layout(leftPadding, y, r - l - leftPadding, y + h);
            // The gap is added after every item, but the next item is only placed if one exists,
            // so nothing trails the last item.
            y += h + itemGap;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The children are drawn first, so the title text ends up on top of anything that reaches
        // into the title band.
        super.dispatchDraw(canvas);
        canvas.drawText(title, leftPadding, topPadding + titleHeight, titlePaint);
    }

    /**
     * Holds one instruction. The badge sits at the top left, the image starts at three paddings
     * down and the text sits flush below the image, so all three are stacked vertically.
     */
    private static class RedemptionInstructionItemView extends ViewGroup {
        private com.b.a.a.n imageView;
        private TextView textView;
        private TextView numberView;
        private final int imageHeight;
        private final int itemPadding;
        private int contentHeight;

        public RedemptionInstructionItemView(Context context, RedemptionInstruction instruction, int position) {
            super(context);
            Resources r = context.getResources();
            float density = r.getDisplayMetrics().density;
            imageHeight = (int)(120 * density);
            itemPadding = (int)(8 * density);

            imageView = new com.b.a.a.n(context);
            // The image URL is requested for the fixed pixel height the image will be laid out at.
            imageView.a(instruction.getImageUrl(imageHeight), ImageLoader.getInstance(context));
            addView(imageView);

            textView = new CustomFontTextView(context);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(16 * density));
            textView.setTextColor(r.getColor(R.color.primary_text));
            // The HTML is parsed first and then linkified. LinkMovementMethod makes the resulting
            // spans respond to taps.
            textView.setText(linkify(Html.fromHtml(instruction.text)));
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            addView(textView);

            numberView = new CustomFontTextView(context, "Lato-Light.ttf");
            numberView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(20 * density));
            numberView.setTextColor(r.getColor(R.color.primary_text));
            numberView.setGravity(Gravity.CENTER);
            numberView.setBackgroundResource(R.drawable.number_circle);
            // The badge shows a 1-based number, so index 0 reads "1".
            numberView.setText((position + 1) + "");
            addView(numberView);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
            // Both specs are UNSPECIFIED, so the badge takes its own text-plus-background size.
            numberView.measure(0, 0);
            textView.measure(MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY), 0);
            imageView.measure(MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY),
                              MeasureSpec.makeMeasureSpec(imageHeight, MeasureSpec.EXACTLY));
            // The four paddings are the three above the image and the one between image and text.
            // At density 2, an image of 240px and text of 100px give 100 + 240 + 64 = 404px.
            contentHeight = textView.getMeasuredHeight() + imageView.getMeasuredHeight() + itemPadding * 4;
            setMeasuredDimension(measuredWidth, contentHeight);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            // The badge starts one padding down and can extend into the image area, which begins
            // at three paddings. Because it is added last it draws over the image where they
            // overlap.
            numberView.layout(0, itemPadding, numberView.getMeasuredWidth(), itemPadding + numberView.getMeasuredHeight());
            imageView.layout(0, itemPadding * 3, getMeasuredWidth(), imageHeight + itemPadding * 3);
            // The text top is image height plus four paddings, so its bottom lands exactly at
            // contentHeight.
            textView.layout(0, imageView.getMeasuredHeight() + itemPadding * 4, getMeasuredWidth(), imageView.getMeasuredHeight() + textView.getMeasuredHeight() + itemPadding * 4);
        }

        public Spanned linkify(Spanned html) {
            // Linkify drops existing URL spans, so the original ones are put back afterwards
            URLSpan[] spans = html.getSpans(0, html.length(), URLSpan.class);
            // The span start and end are read from the unmodified html, whose text is the same, so
            // the offsets stay valid on the copy.
            SpannableString span = new SpannableString(html);
            Linkify.addLinks(span, Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES | Linkify.PHONE_NUMBERS);
            for(final URLSpan urlSpan : spans) {
                int end = html.getSpanEnd(urlSpan);
                int start = html.getSpanStart(urlSpan);
                span.setSpan(urlSpan, start, end, 0);
            }
            return span;
        }
    }
}
