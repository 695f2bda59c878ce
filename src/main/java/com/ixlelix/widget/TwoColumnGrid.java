/*
 * Lays out children in two columns of equal-size cells that exactly fill the space the parent
 * offers, in order left to right then top to bottom. onMeasure computes the shared cell size and
 * forces it on every child, and onLayout places each child from its index using those stored
 * sizes, so layout depends on a prior measure pass.
 */
package com.ixlelix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class TwoColumnGrid extends ViewGroup {
    private int cellHeight;
    private int cellWidth;

    public TwoColumnGrid(Context context) {
        super(context, null);
    }

    public TwoColumnGrid(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public TwoColumnGrid(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        int childCount = getChildCount();
        // The left padding alone sets every gap: outer edges and the spaces between cells.
        int margin = getPaddingLeft();

        int rowCount = (int)Math.ceil(childCount / 2.0);
        // Two cells share the width with three gaps; for width 300 and margin 10, cellWidth is
        // 135. Five children make 3 rows, so height 400 gives (400 - 40) / 3 = 120.
        cellWidth = (width - 3*margin)/2;
        cellHeight = rowCount > 0 ? (height - (rowCount + 1)*margin)/rowCount : 0;

        int childWidthSpec = MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY);

        for(int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            child.measure(childWidthSpec, childHeightSpec);
        }

        // Spec sizes are taken whatever the measure mode, so the grid always claims the full
        // offered area.
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        int margin = getPaddingLeft();

        for(int i = 0; i < childCount; i++) {
            int col = i % 2;
            int row = i / 2;

            // Child 3 falls in column 1, row 1: with the numbers above, left is 2*10 + 135 = 155
            // and top is 2*10 + 120 = 140.
            int leftPos = (col+1) * margin + col * cellWidth;
            int topPos = (row+1) * margin + row * cellHeight;

            View child = getChildAt(i);

            child.layout(leftPos, topPos, leftPos + cellWidth, topPos + cellHeight);
        }
    }
}
