package resources;

/**
 * String resource ids of this build, under the names the search screens read.
 */
public abstract class AppResources {
    public static int no_spots_nearby_title = com.ixlelix.android.R.string.no_spots_nearby_title;
    public static int no_spots_nearby_message = com.ixlelix.android.R.string.no_spots_nearby_message;
    public static int no_spots_nearby_change_search = com.ixlelix.android.R.string.no_spots_nearby_change_search;
    public static int no_spots_nearby_go_home = com.ixlelix.android.R.string.no_spots_nearby_go_home;
}
