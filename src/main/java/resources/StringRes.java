package resources;

/**
 * String resource ids of this build.
 */
public abstract class StringRes {
    public static int endDate = com.ixlelix.android.R.string.endDate;
    public static int startDate = com.ixlelix.android.R.string.startDate;
}
