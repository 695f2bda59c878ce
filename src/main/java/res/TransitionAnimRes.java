package res;

/**
 * Animation resource ids of this build.
 */
public abstract class TransitionAnimRes {
    public static int enter = com.ixlelix.android.R.anim.enter;
    public static int exit = com.ixlelix.android.R.anim.exit;
}
