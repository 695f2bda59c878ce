package res;

/**
 * Styleable resource ids of this build.
 */
public abstract class Styleable {
    public static int[] IxleLixBottomNavView = com.ixlelix.android.R.styleable.IxleLixBottomNavView;
    public static int IxleLixBottomNavView_menu = com.ixlelix.android.R.styleable.IxleLixBottomNavView_menu;
}
