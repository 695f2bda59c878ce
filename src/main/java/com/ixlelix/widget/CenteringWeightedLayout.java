package com.ixlelix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * A special layout that tries to intelligently center its children in the leftover space
 * after a portion of the width of the layout is dedicated to the children with an XML width
 * defined in terms of dp. The layout splits the remaining width among the children it has to
 * guess at the width of.
 *
 * IMPORTANT: Not meant to be used with vertical orientation.
 */
public class CenteringWeightedLayout extends ViewGroup {
    public CenteringWeightedLayout(Context context) {
        super(context);
    }

    public CenteringWeightedLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CenteringWeightedLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int numWrapContent = 0;
        int widthToSpare = 0;

        // Figure out how much to give each child in the layout
        int childCount = getChildCount();
        for(int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            // Only non-negative widths are fixed; MATCH_PARENT and WRAP_CONTENT share the
            // leftover width.
            int childWidth = child.getLayoutParams().width;
            if(childWidth >= 0) {
                widthToSpare += childWidth;
            }
            else {
                numWrapContent++;
            }
        }

        // Space shared evenly by wrap-content children, e.g. 300 px with 100 fixed and two wrapped
        // gives 100 each.
        int widthToDistribute = numWrapContent > 0 ? (width - widthToSpare) / numWrapContent : 0;

        // Reassign the widths and let each child adapt to it
        for(int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            LayoutParams params = child.getLayoutParams();
            // Always overwritten below.
            int childWidthSpec = MeasureSpec.UNSPECIFIED;
            if(params.width == LayoutParams.WRAP_CONTENT) {
                // Wrapped children share the width left over by the fixed-width ones
                childWidthSpec = MeasureSpec.makeMeasureSpec(widthToDistribute, MeasureSpec.AT_MOST);
            }
            else {
                childWidthSpec = MeasureSpec.makeMeasureSpec(params.width == LayoutParams.MATCH_PARENT
                        ? widthToDistribute : params.width, MeasureSpec.EXACTLY);
            }

            int childHeightSpec = MeasureSpec.UNSPECIFIED;
            if(params.height == LayoutParams.WRAP_CONTENT) {
                childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST);
            }
            else {
                childHeightSpec = MeasureSpec.makeMeasureSpec(params.height == LayoutParams.MATCH_PARENT
                        ? height : params.height, MeasureSpec.EXACTLY);
            }

            child.measure(childWidthSpec, childHeightSpec);
        }

        // Takes the parent's sizes whatever the children need.
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        int top = getPaddingTop();

        int childTotalWidth = 0;
        int childCount = getChildCount();
        for(int i = 0; i < childCount; i++) {
            childTotalWidth += getChildAt(i).getMeasuredWidth();
        }

        // Centres the row; a negative offset happens when the children are wider than the view.
        int offset = (width - childTotalWidth) / 2;
        int lastRight = offset;

        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // Each child is centred vertically within the padded height.
            int childTop = top + ((height - childHeight) / 2);
            child.layout(lastRight, childTop, lastRight + childWidth, childTop + childHeight);
            lastRight += childWidth;
        }
    }
}
