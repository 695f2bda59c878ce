package app.res2;

/**
 * Dimension resource ids of this build.
 */
public abstract class Dimens {
    public static int listItemSpacing = com.ixlelix.android.R.dimen.listItemSpacing;
}
