package res;

/**
 * String resource ids of this build.
 */
public abstract class AppStrings {
    public static int label_vehicle_video = com.ixlelix.android.R.string.label_vehicle_video;
}
