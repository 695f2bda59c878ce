/*
 * Four dimension ids are copied from the generated R class when this class first initializes; the
 * fields are not final.
 */
package res;

/**
 * Dimension resource ids of this build.
 */
public abstract class Dimens {
    public static int actionHeight = com.ixlelix.android.R.dimen.actionHeight;
    public static int actionPaddingBottom = com.ixlelix.android.R.dimen.actionPaddingBottom;
    public static int listItemSpacing = com.ixlelix.android.R.dimen.listItemSpacing;
    public static int scrollOffset = com.ixlelix.android.R.dimen.scrollOffset;
}
