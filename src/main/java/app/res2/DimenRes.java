/*
 * Copies dimension resource ids from R.dimen into same-named static fields. A caller turns one
 * into pixels through Resources, for example getDimensionPixelSize, which applies the screen
 * density to the declared unit. For example, 8dp reads as 16 pixels where the density is 2.
 */
package app.res2;

/**
 * Dimension resource ids of this build.
 */
public abstract class DimenRes {
    public static int iconPadding = com.ixlelix.android.R.dimen.iconPadding;
    public static int list_item_spacing = com.ixlelix.android.R.dimen.list_item_spacing;
    public static int marker_text_size_active = com.ixlelix.android.R.dimen.marker_text_size_active;
    public static int marker_text_size_default = com.ixlelix.android.R.dimen.marker_text_size_default;
    public static int page_indicator_margin = com.ixlelix.android.R.dimen.page_indicator_margin;
    public static int page_indicator_size = com.ixlelix.android.R.dimen.page_indicator_size;
    public static int scroll_offset = com.ixlelix.android.R.dimen.scroll_offset;
    public static int spacing_small = com.ixlelix.android.R.dimen.spacing_small;
}
