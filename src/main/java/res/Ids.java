package res;

/**
 * View and navigation ids of this build.
 */
public abstract class Ids {
    public static int landingSubtitle = com.ixlelix.android.R.id.landingSubtitle;
    public static int landingTitle = com.ixlelix.android.R.id.landingTitle;
}
