/*
 * Lays out children in a two-column grid that fills the size it is given, using the left padding
 * as the gutter between cells and around the edges. onMeasure computes equal cell sizes and
 * measures each child to exactly that size. onLayout then places child i in column i % 2 and row i
 * / 2 using the stored cell sizes, so it depends on onMeasure having run first.
 */
package com.ixlelix.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class TwoColumnGrid extends ViewGroup {

    private int cellWidth;
    private int cellHeight;

    public TwoColumnGrid(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Place each child in its cell, two cells per row
        int childCount = getChildCount();
        int gutter = getPaddingLeft();

        for (int i = 0; i < childCount; i++) {
            int col = i % 2;
            int row = i / 2;
            // E.g. gutter 10, cell width 150: child 3 is column 1, so left = 10*2 + 150 = 170.
            int left = gutter * (col + 1) + cellWidth * col;
            int top = gutter * (row + 1) + cellHeight * row;
            getChildAt(i).layout(left, top, left + cellWidth, top + cellHeight);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);

        int childCount = getChildCount();
        int gutter = getPaddingLeft();

        // Rounds up so an odd last child gets its own row; 5 children give 3 rows.
        int rows = (int) Math.ceil(childCount / 2.0);

        // netWidthSize takes into account gutter widths for measureSpec
        int netWidthSize = widthSize - (3 * gutter);
        // Three gutters span a row (left, middle, right); e.g. width 330 with gutter 10 gives
        // cells 150 wide.
        cellWidth = netWidthSize / 2;

        // netHeightSize takes into account gutter heights for measureSpec
        int netHeightSize = heightSize - (gutter * (rows + 1));
        cellHeight = rows > 0 ? netHeightSize / rows : 0;

        int cellWidthMeasureSpec = View.MeasureSpec.makeMeasureSpec(cellWidth, View.MeasureSpec.EXACTLY);
        int cellHeightMeasureSpec = View.MeasureSpec.makeMeasureSpec(cellHeight, View.MeasureSpec.EXACTLY);

        for (int i = 0; i < childCount; i++) {
            getChildAt(i).measure(cellWidthMeasureSpec, cellHeightMeasureSpec);
        }

        setMeasuredDimension(widthSize, heightSize);
    }
}
