/*
 * Shows facility images as swipeable pages, with a circle page indicator laid over the lower part
 * of the frame. init builds the ViewPager and the indicator; setImages copies a non-empty list
 * into the adapter and rebuilds the pager, or tells the ImagesListener there are no images. The
 * adapter makes one RemoteImageView per page, asks each image for a URL sized to this view's
 * measured size minus padding and page margins, and loads it with one shared load listener.
 * setPageMargin sets both the pager's side padding and the gap between pages, and gives the
 * adapter the same value for URL sizing.
 */
package com.ixlelix.widget;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ixlelix.datamodel.FacilityImage;
import com.ixlelix.ixlelix.R;

import java.util.ArrayList;
import java.util.List;

public class FacilityImagesView extends FrameLayout {

    ViewPager pager;
    private ImagePagerAdapter pagerAdapter;
    int selectedPage;
    ImagesListener listener;

    public FacilityImagesView(Context context) {
        super(context);
        init(context);
    }

    public FacilityImagesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FacilityImagesView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {

        pagerAdapter = new ImagePagerAdapter(context);
        pager = new ViewPager(context);
        pager.setAdapter(pagerAdapter);
        // With clipping off, neighbouring pages draw into the side padding that setPageMargin
        // adds, so the edges of adjacent images show.
        pager.setClipToPadding(false);
        addView(pager);

        // These parameters are given to the page indicator: bottom gravity plus a 24dp bottom
        // margin (48px at density 2.0) keep it above the frame's bottom edge.
        LayoutParams pagerParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        pagerParams.gravity = Gravity.BOTTOM;
        float halfSmallCircleWidth = context.getResources().getDisplayMetrics().density * 24;
        pagerParams.bottomMargin = (int) halfSmallCircleWidth;

        CirclePageIndicator pageIndicator = new CirclePageIndicator(context);
        pageIndicator.setStrokeColor(0xffffffff);
        pageIndicator.setViewPager(pager);
        addView(pageIndicator, pagerParams);
    }

    public interface ImagesListener {
        public void onNoImages();
    }

    public void setListener(ImagesListener listener) {
        this.listener = listener;
    }

    public void setImages(List<FacilityImage> images) {
        selectedPage = 0;
        // For a null or empty list the pager keeps its previous pages and only the listener is
        // told, so setListener must have been called before such a list is passed.
        if (images != null && images.size() > 0) {
            pagerAdapter.setImages(images);
            // pager.setAdapter(null) and pager.setAdapter(pagerAdapter) force
            // ViewPager to re-create all views
            pager.setAdapter(null);
            pagerAdapter.notifyDataSetChanged();
            pager.setAdapter(pagerAdapter);
        } else {
            listener.onNoImages();
        }
    }

    public void setPageMargin(int marginPixels) {
        // The same value serves as side padding and page gap: with 16, each page is the pager
        // width minus 32, with a 16px gap between pages.
        pager.setPadding(marginPixels, 0, marginPixels, 0);
        pager.setPageMargin(marginPixels);
        pagerAdapter.setPageMargin(marginPixels);
    }

    private class ImagePagerAdapter extends PagerAdapter {

        private final List<FacilityImage> images;
        private final Context context;
        private int pageMargin;

        private ImagePagerAdapter(Context context) {
            // Pages are built with the app theme applied, whatever theme the passed context
            // carries.
            this.context = new ContextThemeWrapper(context, R.style.Theme_IxleLix);
            images = new ArrayList<FacilityImage>();
        }

        /**
         * The list is copied, so changes to the caller's list cannot alter getCount without a
         * data-set notification.
         */
        public void setImages(List<FacilityImage> images) {
            this.images.clear();
            this.images.addAll(images);
        }

        public void setPageMargin(int pageMargin) {
            this.pageMargin = pageMargin;
        }

        public Object instantiateItem(ViewGroup collection, int position) {

            RemoteImageView view = null;

            // Positions outside the list add no view and return null.
            if (position < images.size()) {
                view = new RemoteImageView(context);
                view.setBackgroundResource(R.drawable.image_card_background);
                view.setScaleType(ImageView.ScaleType.CENTER);
                view.setClickable(true);
                // Measured width and height belong to the enclosing FacilityImagesView, and the
                // padding comes from the background set above, which is why the background is set
                // first. E.g. width 720, background padding 8 per side and margin 16 give a
                // bounding width of 704 and a page width of 672.
                int boundingWidth = getMeasuredWidth() - view.getPaddingLeft() - view.getPaddingRight();
                int pageWidth = boundingWidth - pageMargin * 2;
                int pageHeight = getMeasuredHeight() - view.getPaddingTop() - view.getPaddingBottom();
                String url = images.get(position).getImageUrl(pageWidth, pageHeight);
                view.loadImage(url, imageLoadListener);
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                collection.addView(view);
            }

            return view;
        }

        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            // Each page object is its own view, so the page matches when it is the same view.
            return view.equals(obj);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public void finishUpdate(ViewGroup container) {
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            // No pager state is saved, and restoreState ignores any given state.
            return null;
        }

        @Override
        public void startUpdate(ViewGroup container) {
        }
    }

    /**
     * One load listener, built around this view, is shared by every page.
     */
    private final RemoteImageView.ImageLoadListener imageLoadListener = new FacilityImageLoadListener(this);
}
