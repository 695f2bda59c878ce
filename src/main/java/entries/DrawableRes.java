package entries;

/**
 * Drawable resource ids of this build.
 */
public abstract class DrawableRes {
    public static int instance = com.ixlelix.android.R.drawable.instance;
}
