/*
 * Holds 31 ids from R.id in alphabetical order, then loyalty_chip, each read once on first class
 * initialization; res.ViewIds shares this simple name with other ids, so the import decides which
 * table a field comes from.
 */
package resources;

/**
 * View ids of the bindings in app.binding.
 */
public abstract class ViewIds {
    public static int avatar = com.ixlelix.android.R.id.avatar;
    public static int badge = com.ixlelix.android.R.id.badge;
    public static int bottom_bar = com.ixlelix.android.R.id.bottom_bar;
    public static int caption = com.ixlelix.android.R.id.caption;
    public static int container = com.ixlelix.android.R.id.container;
    public static int content = com.ixlelix.android.R.id.content;
    public static int footer = com.ixlelix.android.R.id.footer;
    public static int frame = com.ixlelix.android.R.id.frame;
    public static int framed_image = com.ixlelix.android.R.id.framed_image;
    public static int header = com.ixlelix.android.R.id.header;
    /**
     * icon, icon_left and icon_right are three distinct ids, so a layout may hold all three at
     * once.
     */
    public static int icon = com.ixlelix.android.R.id.icon;
    public static int icon_left = com.ixlelix.android.R.id.icon_left;
    public static int icon_right = com.ixlelix.android.R.id.icon_right;
    public static int image = com.ixlelix.android.R.id.image;
    public static int image_container = com.ixlelix.android.R.id.image_container;
    public static int image_first = com.ixlelix.android.R.id.image_first;
    public static int image_second = com.ixlelix.android.R.id.image_second;
    public static int label = com.ixlelix.android.R.id.label;
    public static int name = com.ixlelix.android.R.id.name;
    public static int overlay = com.ixlelix.android.R.id.overlay;
    /**
     * A view id; the layout with the similar name is LayoutIds.pager_layout.
     */
    public static int pager = com.ixlelix.android.R.id.pager;
    public static int pager_label = com.ixlelix.android.R.id.pager_label;
    public static int photo = com.ixlelix.android.R.id.photo;
    public static int progress = com.ixlelix.android.R.id.progress;
    public static int status = com.ixlelix.android.R.id.status;
    public static int subtitle = com.ixlelix.android.R.id.subtitle;
    /**
     * Generic ids like text, title and image may be declared in several layouts; findViewById on a
     * parent holding more than one returns only the first match.
     */
    public static int text = com.ixlelix.android.R.id.text;
    public static int text_first = com.ixlelix.android.R.id.text_first;
    public static int text_second = com.ixlelix.android.R.id.text_second;
    public static int thumbnail = com.ixlelix.android.R.id.thumbnail;
    public static int title = com.ixlelix.android.R.id.title;
    // search results: the loyalty chip
    public static int loyalty_chip = com.ixlelix.android.R.id.loyalty_chip;
}
