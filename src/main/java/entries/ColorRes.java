package entries;

/**
 * Color resource ids of this build.
 */
public abstract class ColorRes {
    public static int instance = com.ixlelix.android.R.color.instance;
}
