package res2;

/**
 * View and navigation ids of this build.
 */
public abstract class AnimIds {
    public static int enter = com.ixlelix.android.R.id.enter;
    public static int exit = com.ixlelix.android.R.id.exit;
}
