package resources;

/**
 * Layout resource ids of this build, under the names the search screens read.
 */
public abstract class LayoutRes {
    public static int dialog_no_spots_nearby = com.ixlelix.android.R.layout.dialog_no_spots_nearby;
}
