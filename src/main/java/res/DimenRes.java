package res;

/**
 * Dimension resource ids of this build.
 */
public abstract class DimenRes {
    public static int button_panel_height = com.ixlelix.android.R.dimen.button_panel_height;
    public static int listitem_padding = com.ixlelix.android.R.dimen.listitem_padding;
}
