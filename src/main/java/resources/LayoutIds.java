/*
 * Eleven layout ids are read from R.layout when the class first initializes; each field name
 * matches its resource name exactly.
 */
package resources;

/**
 * Layout resource ids of the bindings in app.binding.
 */
public abstract class LayoutIds {
    public static int avatar_row = com.ixlelix.android.R.layout.avatar_row;
    public static int detail_card = com.ixlelix.android.R.layout.detail_card;
    public static int frame_image = com.ixlelix.android.R.layout.frame_image;
    public static int frame_text = com.ixlelix.android.R.layout.frame_text;
    public static int icon_label_row = com.ixlelix.android.R.layout.icon_label_row;
    public static int icon_text = com.ixlelix.android.R.layout.icon_text;
    public static int image_caption = com.ixlelix.android.R.layout.image_caption;
    public static int image_text_pair = com.ixlelix.android.R.layout.image_text_pair;
    public static int loading_image = com.ixlelix.android.R.layout.loading_image;
    /**
     * pager_layout is a layout id while ViewIds.pager and pager_label are view ids; all are ints,
     * so the types do not keep them apart.
     */
    public static int pager_layout = com.ixlelix.android.R.layout.pager_layout;
    public static int plain_frame = com.ixlelix.android.R.layout.plain_frame;
}
