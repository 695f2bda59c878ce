package designsystem;

/**
 * Dimension resource ids of this build.
 */
public abstract class Dimens {
    public static int tabHeight = com.ixlelix.android.R.dimen.tabHeight;
}
