/*
 * Draws centred grey header text with a thin horizontal rule on each side of it, with paint and
 * spacing prepared by init from every constructor.
 */
package com.ixlelix.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;

public class HeaderTextView extends CustomFontTextView {
    
    private Paint linePaint;
    private int lineInset;
    
    public HeaderTextView(Context context) {
        super(context);
        init(context);
    }
    
    public HeaderTextView(Context context, String customFont) {
        super(context, customFont);
        init(context);
    }
    
    public HeaderTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    
    public HeaderTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }
    
    public void init(Context context) {
        linePaint = new Paint();
        linePaint.setColor(0xFF555555);
        float density = context.getResources().getDisplayMetrics().density;
        linePaint.setStrokeWidth((int) (1 * density));
        lineInset = (int) (8 * density);
        
        setGravity(Gravity.CENTER_HORIZONTAL);
        setTextColor(0xFF555555);
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        
        // The rules sit at the vertical centre of the area inside the top and bottom padding.
        int y = getPaddingTop() + (getMeasuredHeight() - getPaddingTop() - getPaddingBottom()) / 2;
        float textWidth       = getPaint().measureText(getText().toString());
        // startX is where the left rule ends, leaving an 8 dp gap before the text; for width 300,
        // text width 100 and density 1 it is 92, so the rules run 0 to 92 and 208 to 300. If the
        // text and gaps fill the width, no rules are drawn.
        float startX          = ((float) getMeasuredWidth() - textWidth) / 2.0f - lineInset;
        if (startX > 0) {
            canvas.drawLine(0, y, startX, y, linePaint);
            canvas.drawLine(getMeasuredWidth() - startX, y, getMeasuredWidth(), y, linePaint);
        }
    }
}
