package app.res2;

/**
 * View and navigation ids of this build.
 */
public abstract class SearchNavIds {
    public static int home = com.ixlelix.android.R.id.home;
    public static int search_results = com.ixlelix.android.R.id.search_results;
}
