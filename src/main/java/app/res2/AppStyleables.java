/*
 * Copies styleable entries from the generated R class into public static fields used for reading
 * custom view attributes.
 */
package app.res2;

/**
 * Styleable resource ids of this build.
 */
public abstract class AppStyleables {
    /**
     * The int[] is what obtainStyledAttributes takes; each int field after it is an index into the
     * returned TypedArray, not a resource id.
     */
    public static int[] AsyncImageViewPager = com.ixlelix.android.R.styleable.AsyncImageViewPager;
    public static int AsyncImageViewPager_scaleType = com.ixlelix.android.R.styleable.AsyncImageViewPager_scaleType;
    public static int AsyncImageViewPager_selectTabOnScroll = com.ixlelix.android.R.styleable.AsyncImageViewPager_selectTabOnScroll;
    public static int AsyncImageViewPager_zoomEnabled = com.ixlelix.android.R.styleable.AsyncImageViewPager_zoomEnabled;
    public static int[] FacilityVideosViewPager = com.ixlelix.android.R.styleable.FacilityVideosViewPager;
    public static int FacilityVideosViewPager_viewMode = com.ixlelix.android.R.styleable.FacilityVideosViewPager_viewMode;
}
