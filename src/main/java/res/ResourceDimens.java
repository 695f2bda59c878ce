package res;

/**
 * Dimension resource ids of this build.
 */
public abstract class ResourceDimens {
    public static int divider_margin = com.ixlelix.android.R.dimen.divider_margin;
}
