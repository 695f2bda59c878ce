package res;

/**
 * Layout resource ids of this build.
 */
public abstract class AppLayouts {
    public static int item_facility_image = com.ixlelix.android.R.layout.item_facility_image;
}
