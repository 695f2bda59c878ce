package res;

/**
 * Dimension resource ids of this build.
 */
public abstract class AppDimens {
    public static int tagIconSize = com.ixlelix.android.R.dimen.tagIconSize;
}
