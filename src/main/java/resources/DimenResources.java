package resources;

/**
 * Dimension resource ids of this build.
 */
public abstract class DimenResources {
    public static int amenityIconPadding = com.ixlelix.android.R.dimen.amenityIconPadding;
}
