package entries;

/**
 * String resource ids of this build.
 */
public abstract class StringRes {
    public static int instance = com.ixlelix.android.R.string.instance;
}
