package designsystem;

/**
 * Drawable resource ids of this build.
 */
public abstract class Drawables {
    public static int digit_background = com.ixlelix.android.R.drawable.digit_background;
    public static int tabIndicator = com.ixlelix.android.R.drawable.tabindicator;
}
