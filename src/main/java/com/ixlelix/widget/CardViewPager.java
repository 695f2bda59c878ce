package com.ixlelix.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * A responsive viewpager whose geometry adjusts to partially display
 * adjacent pages at all times for a card-stack-like effect.
 */
public class CardViewPager extends ViewPager {
    /**
     * Horizontal padding put on each ViewGroup page so its content sits inside the visible card
     * area.
     */
    private int sidePadding;

    public CardViewPager(Context context) {
        super(context);
        initPager();
    }

    public CardViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPager();
    }

    private void initPager() {
        float density = getResources().getDisplayMetrics().density;

        // Negative margin so adjacent cards overlap into view
        setPageMargin(-(int) (56.0f * density));

        // Keep three pages on each side of the current one
        setOffscreenPageLimit(3);

        sidePadding = (int) (density * 36.0f);
    }

    /**
     * Set adapter and scroll to second element.
     * @param adapter the adapter supplying the pages
     */
    @Override
    public void setAdapter(PagerAdapter adapter) {
        // Opens on the second page; setAdapterAt falls back to the last page for a shorter
        // adapter.
        setAdapterAt(adapter, 1);
    }

    /**
     * Set adapter and scroll to element at index.
     * If the adapter is smaller than the index, go to the end.
     * @param adapter the adapter supplying the pages
     * @param index the page to scroll to
     */
    public void setAdapterAt(PagerAdapter adapter, int index) {
        int currentItem = getCurrentItem();
        super.setAdapter(adapter);
        if(adapter == null) {
            return;
        }
        if(adapter.getCount() > index) {
            // Animate only when the page index actually changes. An empty adapter sends -1 in the
            // else branch.
            setCurrentItem(index, currentItem != index);
        }
        else {
            setCurrentItem(adapter.getCount() - 1, currentItem != adapter.getCount() - 1);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);

        // Card height is 60% of the width left after side padding, e.g. 400 px width with 36 px
        // sides gives 196 px.
        int height = (int) ((width - 2 * sidePadding) * 0.6f);

        int childMeasureSpecWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int childMeasureSpecHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);

        int childCount = getChildCount();

        for(int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            child.measure(childMeasureSpecWidth, childMeasureSpecHeight);

            // Set the side padding on the ViewGroup children
            if(child instanceof ViewGroup && child.getPaddingLeft() != sidePadding) {
                // Applied after measure, so the new padding affects the next measure pass.
                child.setPadding(sidePadding, 0, sidePadding, 0);
            }
        }

        // Height ignores the parent's height spec; only bottom padding is added to it.
        setMeasuredDimension(width, height + getPaddingBottom());
    }
}
